/*
 * Drives a screen bound to LawyerFaceToFaceGrabbingViewModel and keeps the view model's isLand
 * flag in step with the screen orientation. Each Task the view model emits runs against this
 * activity. Sticky FaceLawyerGrabbing events from EventBus wait until the activity is resumed,
 * then fetch the lawyer info and show a result dialog that cannot be cancelled and leads to a
 * complaint or an evaluation screen. The bus is registered in initData and unregistered in
 * onDestroy.
 */
package com.tencent.liteav.ui.vm

import com.belratro.common.utils.refreshStatusBarColor
import com.belratro.common.utils.nav.navigate
import androidx.fragment.app.FragmentActivity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.dalrivia.module.ibase.utils.fastDoubleClick
import com.belratro.common.base.mv.BaseBindingActivity
import com.belratro.common.dialog.CommonButtonDialog
import com.belratro.common.dialog.TipButtonDialog
import com.belratro.common.entity.bean.FaceLawyerGrabbing
import com.belratro.common.event.ImLoginRepEvent
import com.belratro.common.utils.ResUtils
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.Task
import com.tencent.qcloud.tim.tuikit.live.R
import com.tencent.qcloud.tim.tuikit.live.databinding.ActivityLawyerFaceToFaceGrabbingBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LawyerFaceToFaceGrabbingActivity : BaseBindingActivity<ActivityLawyerFaceToFaceGrabbingBinding>() {

   private val viewModel by viewModels<LawyerFaceToFaceGrabbingViewModel>()

    override fun getLayout() = R.layout.activity_lawyer_face_to_face_grabbing
    override fun initData(bundle: Bundle?) {
        // Registering here hands any pending sticky FaceLawyerGrabbing straight to loginNotify;
        // the bus holds this activity until onDestroy unregisters it.
        EventBus.getDefault().register(this)
        this.lifecycle.addObserver(viewModel)
        mBinding.vm = viewModel
        // Set now and again in landscapeScreen and verticalScreen, so the bound layout always sees
        // the current orientation.
        viewModel.isLand.set(isLand())
        // Each emitted Task receives this activity as its argument, which lets the view model act
        // on the screen.
        viewModel.actionProvider.observe(this) { task: Task<FragmentActivity> ->
            task.execute(this)
        }

    }



    override fun initViews() {
        mBinding.navBar
            .setNavListener { finish() }
        mBinding.navBar.addRightTextButton("通话记录", R.id.app_lawyer_face_record).apply {
            setTextColor(ResUtils.color(com.tencent.qcloud.tim.uikit.R.color.colorWhite))
        }.fastDoubleClick {
            navigate("/tuikit_live/LawyerFaceRecordActivity")
        }
    }

    override fun landscapeScreen() {
        super.landscapeScreen()
        viewModel.isLand.set(isLand())
    }

    override fun verticalScreen() {
        super.verticalScreen()
        viewModel.isLand.set(isLand())
    }
    /**
     * Kept so a second event is ignored while the dialog shows and so onDestroy can dismiss it;
     * the two buttons reset it to null.
     */
    var tipDialog: CommonButtonDialog? = null
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginNotify(event: FaceLawyerGrabbing) {
        lifecycleScope.launch {
            // Sticky events can arrive before the screen is in front, so the dialog waits for the
            // resumed state.
            lifecycle.withResumed {
                // A result dialog is already on screen
                if (tipDialog?.dialog?.isShowing == true) return@withResumed
                showLoadingDialog()
                // A null call_log_id is sent as an empty string, and the whole event is passed
                // along as well.
                viewModel.getLawyerInfo(event.call_log_id ?: "", event).observe(this@LawyerFaceToFaceGrabbingActivity) {
                    dismissLoadingDialog()
                    // A null result only removes the loading dialog.
                    it ?: return@observe
                    tipDialog = TipButtonDialog(this@LawyerFaceToFaceGrabbingActivity)
                        .setTitle(
                            when (it.callState) {
                                // callState 1 uses the audio wording and 2 the video wording; any
                                // other value gives an empty title and message.
                                1 -> "通话结束"
                                2 -> " 视频结束"
                                else -> ""
                            }
                        )
                        .setMessage(
                            when (it.callState) {
                                // In the audio case, type 0 names the lawyer and any other type
                                // names customer service.
                                1 -> {
                                    "当前音频咨询已结束，欢迎您对${if (it.type == 0) "律师" else "客服"}进行评价"
                                }

                                2 -> {
                                    "当前视频咨询已结束，欢迎您对律师进行评价"
                                }
                                else -> {
                                    ""
                                }
                            }
                        )
                        .setNavButton("去投诉") {
                            // Both buttons pass the result as "lawyerBean" and clear tipDialog, so
                            // the next event can show a fresh dialog.
                            navigate("/app/LawyerFaceComplaintActivity") {
                                withObject("lawyerBean", it)
                            }
                            tipDialog = null
                        }
                        .setPositiveButton("去评价") {
                            navigate("/app/LawyerFaceEvaluateActivity") {
                                withObject("lawyerBean", it)
                            }
                            tipDialog = null
                        }
                        .setIsRightButton(true) {
                        }
                        .setCancel(false)
                        .build()
                }
            }
        }



    }

    override fun onDestroy() {
        super.onDestroy()
        // dismissAllowingStateLoss avoids the state-loss exception if the state has already been
        // saved.
        if (tipDialog?.dialog?.isShowing == true) tipDialog?.dismissAllowingStateLoss()
        tipDialog = null
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        refreshStatusBarColor(this, "light")
        // Every resume posts ImLoginRepEvent again while a login exists.
        if (SerializableSpTools.isLogin())
        EventBus.getDefault().post(ImLoginRepEvent())
    }
}
