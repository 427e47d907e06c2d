/*
 * Groups app-wide helpers built mostly on utilcode. The Application held by utilcode's Utils, set
 * through initUtils, backs appContext and through it the version, channel and broadcast helpers,
 * while the activity helpers read utilcode's activity list. It also keeps a foreground flag that
 * only setAppForeground changes, and a map that ties each caller's status listener to the wrapper
 * registered with utilcode, so the same listener can later be unregistered or registered again.
 */
package com.belratro.common.utils

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import kotlin.system.exitProcess

object AppUtils {
    /**
     * 获取 Application 上下文
     */
    @JvmStatic
    fun appContext(): Context {
        return appInstance().applicationContext
    }

    @JvmStatic
    fun systemModel() = Build.MODEL

    @JvmStatic
    fun systemVersion() = Build.VERSION.RELEASE

    @JvmStatic
    fun deviceBrand() = Build.BRAND

    /** 获取 apk 版本名 * @return apk 版本名 */
    @JvmStatic
    fun appVersionName(): String {
        return try {
            // Any failure, or a missing version name, gives an empty string instead of an
            // exception.
            appContext().packageManager.getPackageInfo(appContext().packageName, 0).versionName ?: ""
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * 获取application实例
     */
    @JvmStatic
    fun appInstance(): Application {
        return Utils.getApp()
    }

    @JvmStatic
    fun initUtils(application: Application) {
        Utils.init(application)
    }

    /**
     * 安全退出APP
     */
    @JvmStatic
    fun exitApp() {
        ActivityUtils.finishAllActivities()
        System.exit(0)
    }

    /**
     * true 是 debug 包 | false 是 release 包
     */
    @JvmStatic
    fun isAppDebug(): Boolean {
        return com.blankj.utilcode.util.AppUtils.isAppDebug()
    }

    /**
     * Only setAppForeground writes this flag; nothing here tracks the lifecycle, so it is only as
     * current as its caller keeps it.
     */
    private var isAppForeground = false;

    @JvmStatic
    fun setAppForeground(appForeground: Boolean) {
        isAppForeground = appForeground
    }

    /**
     * 当前应用是否处于前台状态
     */
    @JvmStatic
    fun isAppForeground(): Boolean {
        return isAppForeground
    }

    /**
     * 判断当前 Acitivity 是否处于销毁的状态
     */
    @JvmStatic
    fun isActivityDestroyed(context: Context): Boolean {
        // A context with no Activity in its wrapper chain, such as the application context, counts
        // as destroyed, and so does any exception while checking.
        val activity = findActivity(context) ?: return true
        return try {
            activity.isDestroyed || activity.isFinishing
        } catch (e: Exception) {
            true
        }
    }


    /**
     * 检查Activity是否处于运行状态
     */
    @JvmStatic
    fun isActivityRunning(cls: Class<*>): Boolean {
        val activityList = ActivityUtils.getActivityList()
        // Matches exact class names, so a subclass of cls does not count as running.
        return activityList.firstOrNull { activity ->
            activity.javaClass.name == cls.name
        } != null
    }

    /**
     * Keys are the caller's listeners and values are the wrappers handed to utilcode; the wrapper
     * is needed to unregister, since utilcode never sees the caller's own object.
     */
    private val listeners = ArrayMap<OnAppStatusChangedListener, Utils.OnAppStatusChangedListener>()

    /**
     * 查找 Activity
     *
     * @param context 上下文, 必须是 ContextWrapper 或 Activity
     * @return 返回找到的 Activity , 没找到返回 null
     */

    @JvmStatic
    fun findActivity(context: Context): Activity? {
        return if (context is Activity) {
            context
        } else if (context is ContextWrapper) {
            // Unwraps baseContext recursively until an Activity is found; a context that is not a
            // wrapper ends the walk with null.
            findActivity(context.baseContext)
        } else null
    }

    /**
     * 查找所有符合的 Activity
     */
    @JvmStatic
    fun findActivities(predicate: (Activity) -> Boolean): List<Activity> {
        val activities = mutableListOf<Activity>()
        ActivityUtils.getActivityList().forEach {
            if (predicate(it)) {
                activities.add(it)
            }
        }
        return activities
    }

    @JvmStatic
    fun getTopActivity(): Activity? {
        return ActivityUtils.getTopActivity()
    }


    /**
     * 根据上下文获取 FragmentManager
     */
    @JvmStatic
    fun findFragmentManager(context: Context): FragmentManager? {
        val activity: Activity? = findActivity(context)
        // Returns null for a finishing or destroyed activity, and for a plain Activity that is not
        // a FragmentActivity.
        if (isActivityDestroyed(context)) return null
        if (activity is AppCompatActivity) {
            return activity.supportFragmentManager
        }
        return if (activity is FragmentActivity) {
            activity.supportFragmentManager
        } else null
    }

    /**
     * 重启 APP
     */
    @JvmStatic
    fun restartApp(context: Context) {
        // 设置重启延时100ms
        val restartTime = 100L
        // 组件名为启动页
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // The launch intent is wrapped so the alarm can fire it after this process has ended;
        // FLAG_CANCEL_CURRENT replaces any pending intent left from an earlier restart.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        // 获取Alarm管理者
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // 设置定时任务
        alarmManager[AlarmManager.RTC, System.currentTimeMillis() + restartTime] = pendingIntent
        // 结束应用，进入后台，必须结束应用，否则重启后APP依旧保留进入后台那一刻的状态，哪怕资源重新获取也是一样
        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * 获取应用渠道
     */
    @JvmStatic
    fun getChannel(): String {
        return try {
            //application节点标签数据
            val applicationInfo = appContext().packageManager.getApplicationInfo(
                appContext().packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = applicationInfo.metaData
            // Missing meta-data or a missing CHANNEL key falls back to "app"; a package lookup
            // failure is rethrown unchecked.
            metaData?.getString("CHANNEL") ?: "app"
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException(e)
        }
    }

    /**
     * 判断是否是鸿蒙 NEXT 系统
     */
    @JvmStatic
    fun isHarmonyOSNEXT(): Boolean {
        // Build.DISPLAY is inspected only for the two brand values checked here; every other brand
        // returns false.
        if (android.os.Build.BRAND.equals("HUAWEI", true) ||
            android.os.Build.BRAND.equals("HONOR", true)
        ) {
            return android.os.Build.DISPLAY.contains("System")
        }
        return false
    }

    /**
     * 通过广播设置虚拟键显示与隐藏
     */
    @JvmStatic
    fun showNavBar(isAllow: Boolean) {
        // The broadcast carries only the action and the isAllow flag; what shows or hides the keys
        // depends on whatever receives it.
        val intent = Intent().apply {
            action = "android.intent.action.HIDE_INFO"
            putExtra("isAllow", isAllow)
        }
        appContext().sendBroadcast(intent)
    }

    @JvmStatic
    fun finishOtherActivity(currentActivity: Activity) {
        // Finishes every tracked activity whose class differs from the current one's.
        ActivityUtils.finishOtherActivities(currentActivity.javaClass)
    }


    @JvmStatic
    fun Application.registerAppStatusChangedListener(listener: OnAppStatusChangedListener) {
        val listeners = AppUtils.listeners
        // Any wrapper already registered for this listener is removed first, so registering the
        // same listener twice leaves a single registration.
        listeners.get(listener)?.let {
            com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(it)
        }
        WeakAppStatusChangedListener(listener).let {
            listeners[listener] = it
            com.blankj.utilcode.util.AppUtils.registerAppStatusChangedListener(it)
        }
    }

    @JvmStatic
    fun Application.unregisterAppStatusChangedListener(listener: OnAppStatusChangedListener) {
        val listeners = AppUtils.listeners
        listeners.get(listener)?.let {
            com.blankj.utilcode.util.AppUtils.unregisterAppStatusChangedListener(it)
        }
        // The map entry is dropped after unregistering, so a later register starts fresh.
        listeners.remove(listener)
    }
}
