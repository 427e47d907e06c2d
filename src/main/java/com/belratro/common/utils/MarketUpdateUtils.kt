/*
 * Opens this app's own listing in a vendor app store. goToMarket checks for the Huawei market
 * first and the Honor market second, so a device with both always goes to Huawei. The chosen
 * helper sends a market details Intent pinned to that store's package. If neither store is found,
 * or starting it fails, the user sees a toast instead.
 */
package com.belratro.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast
import com.dalrivia.module.ibase.BaseApplication

object MarketUpdateUtils {

    private const val HUAWEI_MARKET_PACKAGE = "com.huawei.appmarket"
    private const val HONOR_MARKET_PACKAGE = "com.hihonor.appmarket"

    /**
     * 跳转到应用商店
     */
    @SuppressLint("QueryPermissionsNeeded")
    fun goToMarket() {
        val context = BaseApplication.getInstances()
        val packageName = context.packageName

        //判断华为或荣耀
        if (isPackageInstalled(BaseApplication.getInstances(), HUAWEI_MARKET_PACKAGE)) {
            goToHuaweiMarket(BaseApplication.getInstances(), packageName)
        } else if (isPackageInstalled(BaseApplication.getInstances(), HONOR_MARKET_PACKAGE)) {
            goToHonorMarket(BaseApplication.getInstances(), packageName)
        } else {
            Toast.makeText(context, "未检测到华为或荣耀应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 跳转到荣耀应用市场
     */
    private fun goToHonorMarket(context: Context, packageName: String) {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage(HONOR_MARKET_PACKAGE)
            // NEW_TASK is needed whenever the passed context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "无法打开荣耀应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 跳转到华为应用市场
     */
    private fun goToHuaweiMarket(context: Context, packageName: String) {
        try {
            val uri = Uri.parse("market://details?id=$packageName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // This is the same Intent as the Honor path; only the target package differs.
            intent.setPackage(HUAWEI_MARKET_PACKAGE)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "无法打开华为应用市场", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 判断是否存在某个包名
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        return try {
            // Flags 0 asks for basic info only. An unknown package throws NameNotFoundException,
            // which becomes false, while any other exception propagates to goToMarket.
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            packageInfo != null
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
