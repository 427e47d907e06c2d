// Stand-in for Drake Net 3.x (com.drake.net.cookie.PersistentCookieJar): keeps cookies in memory and in SharedPreferences across restarts.
package com.drake.net.cookie

import android.content.Context
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistentCookieJar(context: Context) : CookieJar {
    private val prefs = context.applicationContext.getSharedPreferences("net_cookie", Context.MODE_PRIVATE)
    private val cookies = LinkedHashMap<String, Cookie>()

    init {
        for ((key, value) in prefs.all) {
            val domain = key.split('|').getOrNull(1) ?: continue
            val url = HttpUrl.Builder().scheme("https").host(domain.trimStart('.')).build()
            val cookie = (value as? String)?.let { Cookie.parse(url, it) } ?: continue
            cookies[key] = cookie
        }
    }

    private fun key(cookie: Cookie) = cookie.name + "|" + cookie.domain + "|" + cookie.path

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val editor = prefs.edit()
        for (cookie in cookies) {
            val key = key(cookie)
            if (cookie.expiresAt < System.currentTimeMillis()) {
                this.cookies.remove(key)
                editor.remove(key)
            } else {
                this.cookies[key] = cookie
                if (cookie.persistent) editor.putString(key, cookie.toString()) else editor.remove(key)
            }
        }
        editor.apply()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        val expired = cookies.filterValues { it.expiresAt < now }.keys
        if (expired.isNotEmpty()) {
            val editor = prefs.edit()
            for (key in expired) {
                cookies.remove(key)
                editor.remove(key)
            }
            editor.apply()
        }
        return cookies.values.filter { it.matches(url) }
    }
}
