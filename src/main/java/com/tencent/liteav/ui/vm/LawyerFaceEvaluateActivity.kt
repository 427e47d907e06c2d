/*
 * Shows a rating form for a face-to-face call, with three star bars that start at 5, a text box
 * and a submit button. `initData` binds `lawyerBean` to the layout, and `initViews` then sets the
 * title and wires the buttons, so the bean must be set before those run. Submitting shows a
 * loading dialog and posts a multipart form in a network scope. A status of 1 shows the server
 * message and closes the screen, while errors toast their message and dismiss the dialog.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.toast
import android.os.Bundle
import android.view.View
import com.drake.net.request.BodyRequest
import com.drake.net.scope.AndroidScope
import com.drake.net.utils.scopeNetLife
import com.dalrivia.module.ibase.utils.fastDoubleClick
import com.belratro.common.base.mv.BaseBindingActivity
import com.belratro.common.network.vm.HiResponse
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.utils.SerializableSpTools
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceEvaluateBinding
import kotlin.jvm.JvmField

class LawyerFaceEvaluateActivity : BaseBindingActivity<ActivityLawyerFaceEvaluateBinding>() {
    /**
     * May stay null. In that case the ids go out as empty strings, and the title falls to the
     * customer-service text, because null == 0 is false.
     */
    @JvmField
    var lawyerBean: LawyerFaceNotifyEvaluateEvent? = null
    override fun getLayout(): Int {
        return R.layout.activity_lawyer_face_evaluate
    }

    companion object {
        private fun onCloseClick(activity: LawyerFaceEvaluateActivity, v: View) {
            activity.finish()
        }
        private fun onSubmitClick(activity: LawyerFaceEvaluateActivity, it: View) {
            activity.commit()
        }

        /**
         * `type` is always "1" here, whatever the bean's own `type` is. Star marks are sent as
         * float text, so the default 5.0f becomes "5.0". The content is trimmed, and any missing
         * id or appid becomes "".
         */
        private fun fillEvaluateForm(activity: LawyerFaceEvaluateActivity, request: BodyRequest) {
            request.partBody.addFormDataPart("type", "1")
            request.partBody.addFormDataPart("call_log_id",  activity.lawyerBean?.uniqueCode ?: "")
            request.partBody.addFormDataPart("lawyer_id",  activity.lawyerBean?.lawyerId ?: "")
            request.partBody.addFormDataPart("servernum", activity.mBinding.starAttitude.starMark.toString())
            request.partBody.addFormDataPart("responsenum", activity.mBinding.starSpeed.starMark.toString())
            request.partBody.addFormDataPart("majornum", activity.mBinding.starMajor.starMark.toString())
            request.partBody.addFormDataPart("content", activity.mBinding.etContent.text.toString().trim())
            request.partBody.addFormDataPart("appid",  SerializableSpTools.getAuthInfo()?.appid ?: "")
        }
        /**
         * Dismissing here keeps the loading dialog from staying up after a failed post.
         */
        private fun onCommitError(activity: LawyerFaceEvaluateActivity, scope: AndroidScope, it: Throwable) {
            toast(it.message)
            activity.dismissLoadingDialog()
        }
    }

    override fun initData(savedInstance: Bundle?) {
        mBinding.bean = lawyerBean
    }

    override fun initViews() {
        if(lawyerBean?.type==0){
            mBinding.navBar.setTitle("评价律师")
        }else{
            mBinding.navBar.setTitle("评价客服")
        }
        mBinding.navBar.setNavListener { v -> onCloseClick(this, v) }
        // All three ratings start at full marks, so an untouched form submits "5.0" for each.
        mBinding.starAttitude.setStarMark(5.0f)
        mBinding.starSpeed.setStarMark(5.0f)
        mBinding.starMajor.setStarMark(5.0f)

        mBinding.tvPhoneCode.fastDoubleClick ({view->
            onSubmitClick(this, view)
        })
    }

    private fun commit() {
        showLoadingDialog()
        // `scopeNetLife` ties the request to this activity's lifecycle. `catch` receives both
        // network errors and errors thrown inside the block.
        scopeNetLife {
            val response = with(NetApiProvider) {
                postIMAsync<HiResponse<Any?>>(UrlConfig.URL_FBW_FACE_TO_FACE_COMMIT_EVALUATE) { fillEvaluateForm(this@LawyerFaceEvaluateActivity, this) }
            }.await()
            // The dialog is dismissed before the status check; a failure answer ends in the catch
            // below, which shows its message.
            dismissLoadingDialog()
            if (response.status == 1) {
                toast(response.showMsg)
                finish()
            }
        }.catch {
            onCommitError(this@LawyerFaceEvaluateActivity, this, it)
        }
    }
}
