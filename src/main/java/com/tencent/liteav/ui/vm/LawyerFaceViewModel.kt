/*
 * Handles the audio and video consult buttons for a lawyer. Each click asks the server to open an
 * audio or video channel for that lawyer. If that succeeds, startCall gets the runtime
 * permissions, looks up the callee's profile and opens the matching call screen. Both buttons
 * share one path and differ only in the type value, 1 for audio and 2 for video; that value picks
 * the request, the permissions and the call activity. A loading dialog is shown only during the
 * network step.
 */
package com.tencent.liteav.ui.vm

import android.app.Application
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.scopeNetLife
import com.dalrivia.module.ibase.utils.ClickUtils
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.belratro.common.base.mv.BaseViewModel
import com.belratro.common.entity.LawyerFaceBean
import com.belratro.common.entity.LawyerNumBean
import com.belratro.common.network.vm.HiResponse
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.utils.Logger
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.nav.dismissLoadingDialog
import com.belratro.common.utils.nav.showLoadingDialog
import com.belratro.common.utils.permission.PermissionUtils
import com.belratro.common.utils.toast
import com.tencent.liteav.login.ProfileManager
import com.tencent.liteav.login.UserModel
import com.tencent.liteav.ui.TRTCAudioCallActivity
import com.tencent.liteav.ui.TRTCVideoCallActivity

class LawyerFaceViewModel(application: Application) : BaseViewModel(application) {

    val isLand = ObservableBoolean(false) //是否横屏

    /**
     * 音频咨询：请求音视频通道接口，成功后发起音频通话
     */
    fun onAudioConsult(v: View, info: LawyerFaceBean?) {
        // The double-click guard returns before the dialog is shown, so a rejected click never
        // leaves a dialog open.
        if (ClickUtils.isFastDoubleClick()) return
        // startCall needs a FragmentActivity for the permission request, so a view whose context
        // is not one makes the click do nothing, before any dialog appears.
        val activity = v.context as? FragmentActivity ?: return
        v.context.showLoadingDialog()
        // The finally block runs when this scope ends, so the dialog is dismissed whether the
        // request succeeds, is refused or throws.
        scopeNetLife {
            val response = with(NetApiProvider) {
                postIMAsync<HiResponse<LawyerNumBean>>(UrlConfig.URL_FBW_LAWYER_IS_AUDIO_AND_VIDEO) {
                    // A null info sends an empty lawyer_id, and the server decides the result.
                    partBody.addFormDataPart("lawyer_id", info?.id ?: "")
                    // Type 1 asks for the audio channel; the same number is passed on to
                    // startCall.
                    partBody.addFormDataPart("type", "1")
                    // The appid comes from the stored auth info and is sent empty when none is
                    // stored.
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                }
            }.await()
            // Only status 1 counts as success; any other status shows the server's message and no
            // call is attempted.
            if (response.status == 1) {
                // The server request uses info.id, but the call is placed to info.user_id, the IM
                // identity looked up in startCall.
                startCall(activity, 1, info?.user_id ?: "")
            } else {
                toast(response.showMsg)
            }
        }.finally {
            v.context.dismissLoadingDialog()
        }
    }

    /**
     * 视频咨询：请求音视频通道接口，成功后发起视频通话
     */
    fun onVideoConsult(v: View, info: LawyerFaceBean?) {
        if (ClickUtils.isFastDoubleClick()) return
        val activity = v.context as? FragmentActivity ?: return
        v.context.showLoadingDialog()
        scopeNetLife {
            val response = with(NetApiProvider) {
                postIMAsync<HiResponse<LawyerNumBean>>(UrlConfig.URL_FBW_LAWYER_IS_AUDIO_AND_VIDEO) {
                    partBody.addFormDataPart("lawyer_id", info?.id ?: "")
                    // Type 2 asks for the video channel and, in startCall, also adds the camera
                    // permission.
                    partBody.addFormDataPart("type", "2")
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                }
            }.await()
            if (response.status == 1) {
                startCall(activity, 2, info?.user_id ?: "")
            } else {
                toast(response.showMsg)
            }
        }.finally {
            v.context.dismissLoadingDialog()
        }
    }

    fun startCall(activity: FragmentActivity, type: Int, imId: String) {
        // For example, type 2 requests camera plus record-audio, while type 1 or any other value
        // requests record-audio only.
        val permissions = if (type == 2) {
            arrayOf<IPermission>(PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission())
        } else arrayOf<IPermission>(PermissionLists.getRecordAudioPermission())
        PermissionUtils.request(
            activity,
            permissions,
            "为了正常使用通话功能，需要获取您的相机和麦克风权限",
            object : PermissionUtils.PermissionCallback {
                // Only the granted path is handled here, so the profile lookup and the call start
                // only after every requested permission is granted.
                override fun onPermissionsGranted(permissions: List<IPermission>) {
                    // 根据 imId 获取用户信息并发起通话
                    ProfileManager.getInstance().getUserInfoByUserId(imId, object : ProfileManager.GetUserInfoCallback {
                        override fun onSuccess(model: UserModel?) {
                            // A null model means no user was found for imId, so the flow stops
                            // with a toast.
                            if (model == null) {
                                toast("用户未找到")
                                return
                            }
                            // The call activities take a list of callees, so a one-element list
                            // makes a one-to-one call.
                            val list: MutableList<UserModel> = mutableListOf()
                            list.add(model)
                            when (type) {
                                1 -> {
                                    // 发起音频通话
                                    TRTCAudioCallActivity.startCallSomeone(activity, list)
                                }
                                2 -> {
                                    // 发起视频通话
                                    TRTCVideoCallActivity.startCallSomeone(activity, list)
                                }
                                else -> {
                                    // An unknown type still passes the permission and lookup steps
                                    // and is then only logged, with no call started.
                                    Logger.i("IProvideServiceImpl", "startC2CCall failed unknown actionId : $type")
                                }
                            }
                        }

                        // A lookup failure is logged, and the user gets a toast.
                        override fun onFailed(code: Int, msg: String?) {
                            Logger.i("IProvideServiceImpl", "onInputMoreActionClick error $msg actionId : $type")
                            // When the failure carries no message, a fixed fallback text is shown
                            // instead.
                            toast(msg ?: "获取用户信息失败")
                        }

                    })
                }
            }
        )
    }
}
