package com.belratro.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dalrivia.module.ibase.BaseApplication
import com.dalrivia.module.ibase.event.util.LoggerUtil
import com.therouter.TheRouter
import com.therouter.getApplicationContext
import com.therouter.router.Navigator

class JumpUtil {

    companion object {

        /**
         * 将 url 中的参数解析成 Bundle
         */
        private fun getBundleParams(url: String): Bundle {
            val params = ARParamsUtil.parsingParams(url)
            val bundle = Bundle()
            for (key in params.keys) {
                bundle.putString(key, params[key])
            }
            return bundle
        }

        fun jumpToParsing(context: Context, url: String) {
            try {
                if (url.isEmpty()) return
                // This prefix matches both http and https. The url extra is the value of a query
                // parameter named url inside the link, not the link itself, and all other
                // parameters are dropped.
                if (url.startsWith("http")) {
                    // 网页只传递 url 和 title 参数
                    val params = ARParamsUtil.parsingParams(url)
                    val bundle = Bundle()
                    if (params.containsKey("url")) {
                        bundle.putString("url", params["url"])
                    }
                    if (params.containsKey("title")) {
                        bundle.putString("title", params["title"])
                    }
                    jumpTo("/app/web", bundle)
                } else if (url.startsWith("fbw://")) {
                    val endIndex = url.indexOf("://") + 2
                    //不包含[://]的路由链接部分
                    val routePart = url.substring(
                        endIndex,
                        if (url.contains("?")) {
                            url.indexOf("?")
                        } else {
                            url.length
                        }
                    )
                    jumpTo(context, routePart, getBundleParams(url))
                } else if (url.startsWith("/")) {
                    jumpTo(url, getBundleParams(url.toString()))
                } else {
                    // Any other scheme is resolved by the system. FLAG_ACTIVITY_NEW_TASK lets the
                    // start work from the application instance, which is outside any Activity
                    // task, and a missing handler throws into the catch below.
                    val uri = Uri.parse(url)
                    val intent = Intent()
                    intent.data = uri
                    intent.flags =  Intent.FLAG_ACTIVITY_NEW_TASK
                    BaseApplication.getInstances().startActivity(intent)
                }
            } catch (e: Exception) {
                // Logger.d has an empty body, so a failed parse or start ends with no navigation
                // and no record.
                Logger.d("JumpUtil_jumpToParsing", e.message ?: "")
            }
        }

        fun jumpTo(context: Context?, url: String, bundle: Bundle?) {
            LoggerUtil.i("JumpUtil", "url = $url")
            if (bundle == null) {
                jumpTo(context, url)
            } else {
                // The block runs inside navigate before navigation, so the extras are in place
                // when the route opens.
                navigate(context, url) {
                    bundle.copyTo(extras)
                }
            }
        }

        fun jumpTo(url: String, bundle: Bundle?) {
            LoggerUtil.i("JumpUtil", "url = $url")
            if (bundle == null) {
                jumpTo(url)
            } else {
                navigate(getApplicationContext(), url) {
                    bundle.copyTo(extras)
                }
            }
        }

        fun Bundle.copyTo(target: Bundle) {
            // 直接合并所有键值对
            target.putAll(this)
        }

        fun jumpTo(url: String) {
            LoggerUtil.i("JumpUtil", "url = $url")
            val navigator = TheRouter.build(url)
            navigator.navigation()
        }

        fun jumpTo(context: Context?, url: String) {
            LoggerUtil.i("JumpUtil", "url = $url")
            val navigator = TheRouter.build(url)
            navigator.navigation(context)
        }

        fun navigate(context: Context? = getApplicationContext(),
            url: String, block: Navigator.() -> Unit = {}
        ) {
            val navigator = TheRouter.build(url)
            // The block only configures the Navigator. navigation(context) runs afterwards, with
            // the context defaulting to the application context.
            block(navigator)
            navigator.navigation(context)
        }

        fun navigateForResult(url: String, bundle: Bundle?): Navigator {
            val navigator = TheRouter.build(url)
            // A null bundle leaves the extras empty, and nothing is started until the caller calls
            // navigation.
            bundle?.copyTo(navigator.extras)
            return navigator
        }

        fun jumpTo(activity: Activity?, url: String, reqCode: Int) {
            LoggerUtil.i("JumpUtil","url = $url,reqCode = $reqCode")
            val navigator = navigateForResult(url,null)
            navigator.navigation(activity, reqCode)
        }

        fun jumpTo(activity: Activity?, url: String, bundle: Bundle, reqCode: Int) {
            LoggerUtil.i("JumpUtil","url = $url,reqCode = $reqCode")
            val navigator = navigateForResult(url,bundle)
            navigator.navigation(activity, reqCode)
        }
        }
    }
