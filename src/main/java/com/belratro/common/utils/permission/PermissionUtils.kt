/*
 * Wraps a permission library behind a builder so callers can check and request runtime permissions
 * from an Activity or Fragment, with an optional rationale popup first. A call to request, or
 * Builder then build then checkAndRequestPermissions, returns at once through the callback when
 * everything is already granted. Otherwise it gets an Activity through an ActivityProvider and
 * either shows the rationale popup or asks the library directly. Library results come back into
 * Request: a full grant reaches PermissionCallback, and a denial may lead to a popup that offers
 * the app settings page. The rationale popup is kept in one object-level field that all requests
 * share.
 */
package com.belratro.common.utils.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.permissions.permission.base.IPermission
import com.hjq.permissions.tools.PermissionApi
import com.belratro.common.update.view.CustomMessagePopup

object PermissionUtils {

    private const val TAG = "PermissionUtils"

    /**
     * Shared by every Request; showRationaleDialog dismisses the popup held here before replacing
     * it, so only the latest rationale popup created through this field stays open.
     */
    private var mCustomMessagePopup: CustomMessagePopup? = null


    /**
     * 检查应用是否已经拥有所有请求的权限。
     *
     * @param context Context对象，用于检查权限。
     * @param permissions 要检查的权限的不定数量列表。
     * @return 如果所有权限都已授予，则返回true；否则返回false。
     */
    @JvmStatic
    fun checkPermissions(context: Context, vararg permissions: IPermission): Boolean {
        // 返回所有权限是否已被授予
        return PermissionApi.a(context, com.hjq.permissions.tools.PermissionUtils.a(permissions))
    }

    /**
     * 提供一个静态方法以请求多个权限。
     *
     * @param activity 调用此方法的Activity。
     * @param permissions 需要请求的权限数组。
     * @param rationale 向用户解释为什么需要这些权限的字符串。
     * @param callback 权限请求结果的回调接口。
     */
    @JvmStatic
    fun request(
        activity: Activity,
        permissions: Array<IPermission>,
        rationale: String,
        callback: PermissionCallback
    ) {
        // Only the permissions, rationale and callback are set, so both dialog flags keep their
        // default of true.
        Builder(activity)
            .permissions(*permissions)
            .permissionRationale(rationale)
            .callback(callback)
            .build()
            .checkAndRequestPermissions()
    }

    /**
     * 提供一个静态方法以请求多个权限。
     *
     * @param fragment 调用此方法的Fragment。
     * @param permissions 需要请求的权限数组。
     * @param rationale 向用户解释为什么需要这些权限的字符串。
     * @param callback 权限请求结果的回调接口。
     */
    @JvmStatic
    fun request(
        fragment: Fragment,
        permissions: Array<IPermission>,
        rationale: String,
        callback: PermissionCallback
    ) {
        // Same chain as the Activity overload; the Fragment-backed provider calls requireActivity
        // only when the request actually needs an Activity.
        Builder(fragment)
            .permissions(*permissions)
            .permissionRationale(rationale)
            .callback(callback)
            .build()
            .checkAndRequestPermissions()
    }

    fun getMCustomMessagePopup(): CustomMessagePopup? {
        return mCustomMessagePopup
    }

    /**
     * Replacing the popup here does not dismiss the previous one; only showRationaleDialog calls
     * dismiss before it overwrites the field.
     */
    fun setMCustomMessagePopup(popup: CustomMessagePopup?) {
        mCustomMessagePopup = popup
    }



    /**
     * 跳转到应用的设置界面，用户可以在那里手动授予权限。
     *
     * @param activity 调用此方法的Activity。
     *
     * 使用方法：在调用时传入当前的Activity上下文
     */
    fun jumpToSettings(activity: Activity) {
        // The package URI makes the app-details settings screen open on this app's own entry.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${activity.packageName}")
        }
        activity.startActivity(intent)
    }

    /**
     * 用于获取当前上下文中Activity的接口。
     * 主要用于处理Fragment和Activity之间的交互。
     */
    interface ActivityProvider {
        /**
         * 提供Activity实例的方法。
         * @return 返回当前上下文中的Activity实例。
         */
        fun provideActivity(): Activity
    }

    /**
     * Collects request options; both dialog flags default to true, and the rationale defaults to
     * null, which skips the rationale popup.
     */
    class Builder {

        private var context: Context
        private var activityProvider: ActivityProvider? = null
        private var callback: PermissionCallback? = null
        private var permissionRationale: String? = null
        private var requestedPermissions: Array<out IPermission>? = null
        private var showRationaleDialog: Boolean = true
        private var showSettingDialog: Boolean = true

        /**
         * A context that is not an Activity leaves activityProvider null, so unless
         * activityProvider() is called, checkAndRequestPermissions logs and stops whenever some
         * permission is missing.
         */
        constructor(context: Context) {
            this.context = context
            if (context is Activity) {
                this.activityProvider = object : ActivityProvider {
                    override fun provideActivity(): Activity {
                        return context as Activity
                    }
                }
            }
        }

        constructor(fragment: Fragment) {
            // requireContext throws if the Fragment is not attached when the Builder is created.
            this.context = fragment.requireContext()
            this.activityProvider = object : ActivityProvider {
                override fun provideActivity(): Activity {
                    return fragment.requireActivity()
                }
            }
        }

        fun activityProvider(provider: ActivityProvider) =
            apply { this.activityProvider = provider }

        fun callback(callback: PermissionCallback) = apply { this.callback = callback }
        fun permissionRationale(rationale: String) =
            apply { this.permissionRationale = rationale }

        /**
         * Stores the vararg array itself; a second call replaces the earlier set instead of adding
         * to it.
         */
        fun permissions(vararg permissions: IPermission) =
            apply { this.requestedPermissions = permissions }

        fun showRationaleDialog(showRationaleDialog: Boolean) =
            apply { this.showRationaleDialog = showRationaleDialog }

        fun showSettingDialog(showSettingDialog: Boolean) =
            apply { this.showSettingDialog = showSettingDialog }

        fun build(): Request {
            // Throws IllegalArgumentException when permissions() was never called; an empty array
            // still passes here and is rejected later in checkAndRequestPermissions.
            requireNotNull(requestedPermissions) { "You must specify at least one permission" }
            return Request(
                context,
                activityProvider,
                requestedPermissions!!,
                permissionRationale,
                callback,
                showRationaleDialog,
                showSettingDialog
            )
        }
    }

    /**
     * Holds the builder's settings as read-only values; one instance drives one check-and-request
     * flow.
     */
    class Request(
        private val context: Context,
        private val activityProvider: ActivityProvider?,
        private val permissions: Array<out IPermission>,
        private val permissionRationale: String?,
        private val callback: PermissionCallback?,
        private val showRationaleDialog: Boolean,
        private val showSettingDialog: Boolean
    ) {

        /**
         * Returns null when no provider was supplied; a Fragment-backed provider throws instead if
         * the Fragment is detached at this point.
         */
        private fun getCurrentActivity(): Activity? {
            return activityProvider?.provideActivity()
        }


        /**
         * 处理被拒绝的权限，根据neverAsked参数决定是否显示设置对话框。
         *
         * @param deniedPermissions 被拒绝的权限列表。
         * @param neverAsked 用户是否已选择不再询问。为true时，显示设置对话框。
         */
        private fun handleDeniedPermissions(
            deniedPermissions: List<IPermission>,
            neverAsked: Boolean = false
        ) {
            // The settings popup appears only when the library reports doNotAskAgain,
            // showSettingDialog is true and an Activity can be obtained; the partial-grant path
            // passes the default false, so it never shows the popup.
            if (neverAsked && showSettingDialog) {
                getCurrentActivity()?.let { activity ->
                    showSettingDialog(activity)
                }
            }
        }

        /**
         * 请求权限的方法。
         *
         * @param activity 当前的Activity，用于请求权限。
         */
        private fun requestPermissions(activity: Activity) {
            // The library reports back through OnPermissionCallback; PermissionCallback has only a
            // granted method, so a denial never reaches the caller's callback.
            XXPermissions(activity).apply {
                permissions.forEach { permission ->
                    // 确保请求的权限顺序一致，先移除再添加到请求列表的末尾
                    a.remove(permission)
                    a.add(permission)
                }
            }.request(object : OnPermissionCallback {
                override fun onDenied(permissions: List<IPermission>, doNotAskAgain: Boolean) {
                    Log.d(
                        TAG,
                        "Permissions denied: ${permissions.joinToString { it.permissionName }}"
                    )
                    // Filtering this Request's own array keeps the requested order and drops any
                    // reported permission that was not requested here.
                    handleDeniedPermissions(
                        this@Request.permissions.filter { permissions.contains(it) },
                        doNotAskAgain
                    )
                }

                override fun onGranted(permissions: List<IPermission>, allGranted: Boolean) {
                    // When everything is granted, the callback receives the full requested array;
                    // for example, requesting camera and storage with both granted yields both, in
                    // the original order.
                    if (allGranted) {
                        Log.d(TAG, "All requested permissions are granted")
                        callback?.onPermissionsGranted(this@Request.permissions.toList())
                    } else {
                        Log.d(TAG, "Some permissions are granted, but not all")
                        // Passes the requested permissions that are missing from the granted list;
                        // for example, camera granted out of camera and storage gives [storage],
                        // with neverAsked left false.
                        handleDeniedPermissions(
                            this@Request.permissions.filter { !permissions.contains(it) }
                        )
                    }
                }
            })
        }

        // 显示权限理由对话框
        private fun showRationaleDialog(activity: Activity) {
            // Dismissing first keeps an earlier rationale popup from staying on screen once the
            // field is overwritten.
            mCustomMessagePopup?.dismiss()
            mCustomMessagePopup = CustomMessagePopup(
                activity,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                "操作提示",
                permissionRationale ?: ""
            )
            mCustomMessagePopup?.setPopupGravity(Gravity.CENTER)
            mCustomMessagePopup?.setContentFontSize(14)
            mCustomMessagePopup?.setContentTextStyle(Typeface.NORMAL)
            mCustomMessagePopup?.setCancelContent("拒绝")
            mCustomMessagePopup?.setConfirmContent("同意")
            // 同意：发起权限请求
            mCustomMessagePopup?.setCustomMessageClick {
                // Confirming hands the flow to the library request with the same Activity.
                requestPermissions(activity)
            }
            // 拒绝：引导到设置页面
            mCustomMessagePopup?.setCustomMessageCancelClick {
                // Refusing the rationale goes straight to the settings popup, whatever the value
                // of the showSettingDialog flag.
                showSettingDialog(activity)
            }
            mCustomMessagePopup?.showPopupWindow()
        }

        // 显示设置对话框，引导用户到设置页面手动开启权限
        private fun showSettingDialog(activity: Activity) {
            // A new popup is created for each call and is not stored in mCustomMessagePopup, so
            // later rationale popups do not dismiss it.
            val _PopSettingPermission = CustomMessagePopup(
                activity,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                "操作提示",
                "您已拒权限获取，需要您手动开启才能正常使用该功能"
            )
            _PopSettingPermission.setPopupGravity(Gravity.CENTER)
            _PopSettingPermission.setContentFontSize(14)
            _PopSettingPermission.setContentTextStyle(Typeface.NORMAL)
            _PopSettingPermission.setCancelContent("取消")
            _PopSettingPermission.setConfirmContent("去开启")
            // Only the confirm button gets an action here; no cancel handler is set.
            _PopSettingPermission.setCustomMessageClick {
                jumpToSettings(activity)
            }
            _PopSettingPermission.showPopupWindow()
        }

        /**
         * 检查并请求权限。如果所有权限都已授予，则打印成功信息并回调。如果 permissionRationale 不为空或null
         * 则显示权限理由对话框，否则从当前活动中请求权限。
         */
        fun checkAndRequestPermissions() {
            // 检查权限数组是否为空
            if (permissions.isEmpty()) {
                // An empty array ends the flow without calling the callback.
                Log.e(TAG, "Permissions array is empty")
                return
            }

            // 检查所有权限是否都已授予
            if (checkPermissions(context, *permissions)) {
                // Permissions that are already granted skip both popups and the library request
                // entirely.
                Log.d(TAG, "All permissions are already granted")
                // 调用回调，告知权限已被授予
                callback?.onPermissionsGranted(permissions.toList())
                return
            }

            // 获取当前活动以请求权限
            val activity = getCurrentActivity() ?: run {
                // Without an Activity the flow ends with only a log entry: there is no callback
                // and no popup.
                Log.e(TAG, "Could not get current Activity, permissions request failed")
                return
            }

            // 判断是否需要显示权限理由对话框
            if (showRationaleDialog && !permissionRationale.isNullOrEmpty()) {
                // The rationale popup appears only if the flag is on and the text is non-empty;
                // for example, a rationale of "" falls through to requestPermissions even with the
                // flag on.
                showRationaleDialog(activity)
            } else {
                // 如果不需要显示理由对话框或理由为空，则直接请求权限
                requestPermissions(activity)
            }
        }

    }


    /**
     * Reports success only; a denial leads at most to the settings popup.
     */
    interface PermissionCallback {
        fun onPermissionsGranted(permissions: List<IPermission>)
    }


}
