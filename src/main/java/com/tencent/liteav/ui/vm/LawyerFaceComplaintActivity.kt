/*
 * Lets the user file a written complaint tied to a face-to-face call and closes once the server
 * accepts it. The screen reads `lawyerBean` in `initViews`, binds it to the layout and picks the
 * title from its `type`. A click first checks for non-empty content, then `commit` posts the form
 * and waits for the reply on a lifecycle-bound network scope. The loading dialog opened in
 * `commit` is dismissed on both the normal path and the error path.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.toast
import android.os.Bundle
import android.text.TextUtils
import com.drake.net.utils.scopeNetLife
import com.dalrivia.module.ibase.utils.fastDoubleClick
import com.belratro.common.base.mv.BaseBindingActivity
import com.belratro.common.network.vm.HiResponse
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.utils.SerializableSpTools
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceComplaintBinding

class LawyerFaceComplaintActivity : BaseBindingActivity<ActivityLawyerFaceComplaintBinding>() {

    /**
     * Must be assigned before `initViews` runs. A null bean gives the customer-service title and
     * empty id fields.
     */
    @JvmField
    var lawyerBean: LawyerFaceNotifyEvaluateEvent? = null

    override fun getLayout(): Int { return R.layout.activity_lawyer_face_complaint }

    override fun initData(bundle: Bundle?) {

    }

    override fun initViews() {
        mBinding.bean = lawyerBean
        // Only `type` 0 selects the lawyer title. Any other value, or a null bean, falls to the
        // else branch.
        if (lawyerBean?.type == 0) {
            mBinding.navBar.setTitle("投诉律师")
        } else {
            mBinding.navBar.setTitle("投诉客服")
        }
        mBinding.navBar.setNavListener {
            finish()
        }
        mBinding.tvPhoneCode.fastDoubleClick {
            // Trimming means whitespace-only input is rejected the same as empty input.
            if (TextUtils.isEmpty(mBinding.etContent.text.toString().trim())) {
                toast("请输入投诉内容")
                return@fastDoubleClick
            }
            commit()
        }
    }

    private fun commit() {
        showLoadingDialog()
        scopeNetLife {
            // The complaint is sent as multipart form fields
            val response = with(NetApiProvider) {
                postIMAsync<HiResponse<Any?>>(UrlConfig.URL_FBW_FACE_TO_FACE_COMMIT_EVALUATE) {
                    // The `type` field is always "2", whatever `lawyerBean.type` holds.
                    partBody.addFormDataPart("type", "2")
                    // A missing value is still sent, as an empty string.
                    partBody.addFormDataPart("call_log_id", lawyerBean?.uniqueCode ?: "")
                    partBody.addFormDataPart("lawyer_id", lawyerBean?.lawyerId ?: "")
                    partBody.addFormDataPart("content", mBinding.etContent.text.toString().trim())
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                }
            }.await()
            dismissLoadingDialog()
            // A failure answer ends in the catch below, which shows its message.
            if (response.status == 1) {
                toast(response.showMsg)
                finish()
            }
        }.catch {
            // This runs when the scope throws, so the dialog is also dismissed here.
            toast(it.message)
            dismissLoadingDialog()
        }
    }

}
