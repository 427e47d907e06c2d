/*
 * Intercepts navigation globally. A login route is stopped when the user is already logged in. The
 * two face-call routes are held until runtime permissions are granted and a server request
 * returns, then resumed with the response in their extras. process picks a branch by path, and
 * each call branch asks for permissions on the top FragmentActivity. Only the granted callback
 * goes on to lawyerContinue or lawyerGrabbingContinue, which show a loading dialog, post a
 * multipart form and call onContinue only on success. Any path matching no branch passes straight
 * through at the end of process.
 */
package com.belratro.common.utils.nav

import androidx.fragment.app.FragmentActivity
import com.drake.net.utils.scopeNetLife
import com.dalrivia.module.ibase.utils.Md5Utils
import com.hjq.permissions.permission.PermissionLists
import com.hjq.permissions.permission.base.IPermission
import com.belratro.common.entity.bean.FaceLawyerBean
import com.belratro.common.entity.bean.FaceLawyerGrabbing
import com.belratro.common.network.vm.NetApiProvider
import com.belratro.common.network.vm.UrlConfig
import com.belratro.common.network.vm.converter.GsonConverter
import com.belratro.common.utils.AppUtils
import com.belratro.common.utils.Logger
import com.belratro.common.utils.SerializableSpTools
import com.belratro.common.utils.toast
import com.belratro.common.utils.permission.PermissionUtils
import com.therouter.router.RouteItem
import com.therouter.router.interceptor.InterceptorCallback
import com.therouter.router.interceptor.RouterInterceptor

/**
 * 路由切面拦截
 */
internal class NvGlobalRouterInterceptor : RouterInterceptor {

    override fun process(routeItem: RouteItem, callback: InterceptorCallback) {
        // When the user is already logged in, the login route returns without calling the
        // callback, so this interceptor never forwards it.
        if ("/app/login" == routeItem.path && SerializableSpTools.isLogin()) {
            return
        } else if ("/tuikit_live/LawyerFaceCallActivity" == routeItem.path) {
            // A missing key reads as 0 from the extras bundle, so any value other than 1 takes the
            // video branch and asks for camera and microphone.
            val callType = routeItem.getExtras().getInt("callType") //1语音，2视频
            val authInfo = SerializableSpTools.getAuthInfo()
            // For example, fw_id 42 at millis 5000 gives "42-5000" before hashing; without stored
            // auth info the text starts with "null". The timestamp makes each call's code
            // distinct.
            val stringBuilder = "${authInfo?.fw_id}-${System.currentTimeMillis()}"
            val uuid = Md5Utils.md5(stringBuilder)
            val topActivity = AppUtils.getTopActivity() as? FragmentActivity
            // Without a FragmentActivity on top there is nowhere to ask for permissions, so the
            // route is dropped without being forwarded.
            if (null==topActivity) {
                return
            }
            if (callType == 1) {
                PermissionUtils.request(
                    topActivity, arrayOf(PermissionLists.getRecordAudioPermission()),
                    "为了正常使用通话功能，需要获取您的相机和麦克风权限",
                    object : PermissionUtils.PermissionCallback {
                        // Only the granted case is handled here; on denial nothing calls the
                        // callback.
                        override fun onPermissionsGranted(permissions: List<IPermission>) {
                            lawyerContinue(topActivity, routeItem, callback, callType, uuid)
                        }
                    })
            } else {
                PermissionUtils.request(
                    topActivity,
                    arrayOf(PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission()),
                    "为了正常使用通话功能，需要获取您的相机和麦克风权限",
                    object : PermissionUtils.PermissionCallback {
                        override fun onPermissionsGranted(permissions: List<IPermission>) {
                            lawyerContinue(topActivity, routeItem, callback, callType, uuid)
                        }
                    })
            }
            // Returning here keeps the final onContinue from moving the route on before the
            // permissions and the network call finish.
            return
        } else if ("/tuikit_live/LawyerFaceCallGrabbingActivity" == routeItem.path) {
            // callType is read the same way as in the branch above, but this branch creates no
            // unique code.
            val callType = routeItem.getExtras().getInt("callType") //1语音，2视频
            val topActivity = AppUtils.getTopActivity() as? FragmentActivity
            if (null==topActivity) {
                return
            }
            if (callType == 1) {
                PermissionUtils.request(
                    topActivity, arrayOf(PermissionLists.getRecordAudioPermission()),
                    "为了正常使用通话功能，需要获取您的相机和麦克风权限",
                    object : PermissionUtils.PermissionCallback {
                        override fun onPermissionsGranted(permissions: List<IPermission>) {
                            lawyerGrabbingContinue(topActivity,
                                routeItem, callback, callType)
                        }
                    })
            } else {
                PermissionUtils.request(
                    topActivity,
                    arrayOf(PermissionLists.getCameraPermission(), PermissionLists.getRecordAudioPermission()),
                    "为了正常使用通话功能，需要获取您的相机和麦克风权限",
                    object : PermissionUtils.PermissionCallback {
                        override fun onPermissionsGranted(permissions: List<IPermission>) {
                            lawyerGrabbingContinue(
                                topActivity,
                                routeItem, callback, callType)
                        }
                    })
            }
            return
        }
        callback.onContinue(routeItem)
    }

    /**
     * Requests the face-to-face session for uuid and resumes the route with the result. The
     * coroutine scope is bound to topActivity's lifecycle.
     */
    private fun lawyerContinue(
        topActivity: FragmentActivity,
        navigationItem: RouteItem,
        callback: InterceptorCallback,
        callType: Int,
        uuid: String?
    ) {
        topActivity.showLoadingDialog()
        val scope = topActivity.scopeNetLife {
            val facetoface: FaceLawyerBean = with(NetApiProvider) {
                // await suspends until the response is parsed into FaceLawyerBean. An error is
                // raised instead, which skips the steps below and runs the catch block.
                postIMAsync<FaceLawyerBean>(UrlConfig.URL_FBW_FACE_TO_FACE_INIT) {
                    // Falls back to an empty appid when no auth info is stored.
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                    partBody.addFormDataPart("type", "${callType}")
                    partBody.addFormDataPart("match_type", "1")
                    partBody.addFormDataPart("unique_code", uuid.orEmpty())
                    // The converter reads the result code from "status" and the message from "msg"
                    // in the response.
                    converter = GsonConverter(false, code = "status", message = "msg")
                }
            }.await()
            // uuid is kept in FaceUtils.unitCode and is also put into the route extras below.
            FaceUtils.unitCode = uuid
            navigationItem.getExtras().putSerializable("faceLawyerBean", facetoface)
            navigationItem.getExtras().putString("uuid", uuid)
            Logger.i("FaceUUid", uuid.orEmpty())
            topActivity.dismissLoadingDialog()
            // Only here, after a successful response, does the route move on.
            callback.onContinue(navigationItem)
        }
        // On failure the route is never continued; the user sees the error message and the loading
        // dialog closes.
        scope.catch {
            toast(it.message)
            topActivity.dismissLoadingDialog()
        }
    }

    /**
     * 抢单进行中
     */
    private fun lawyerGrabbingContinue(
        topActivity: FragmentActivity,
        navigationItem: RouteItem,
        callback: InterceptorCallback,
        callType: Int
    ) {
        topActivity.showLoadingDialog()
        val scope = topActivity.scopeNetLife {
            val faceAiBean: FaceLawyerGrabbing = with(NetApiProvider) {
                // Sends the same form as lawyerContinue without unique_code, posted to the
                // publish-order endpoint.
                postIMAsync<FaceLawyerGrabbing>(UrlConfig.URL_FBW_PUBLISH_ORDER) {
                    partBody.addFormDataPart("appid", SerializableSpTools.getAuthInfo()?.appid ?: "")
                    partBody.addFormDataPart("type", "${callType}")
                    partBody.addFormDataPart("match_type", "1")
                    converter = GsonConverter(false, code = "status", message = "msg")
                }
            }.await()
            // Uses the same key "faceLawyerBean" as the other branch, so on this route that key
            // holds a FaceLawyerGrabbing.
            navigationItem.getExtras().putSerializable("faceLawyerBean", faceAiBean)
            topActivity.dismissLoadingDialog()
            callback.onContinue(navigationItem)
        }
        // On failure the route stays uncontinued after the message is shown.
        scope.catch {
            toast(it.message)
            topActivity.dismissLoadingDialog()
        }
    }

}
