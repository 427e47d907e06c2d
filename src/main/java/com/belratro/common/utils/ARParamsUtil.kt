/*
 * Splits a URL-style string into its query parameters or its part before the query.
 */
package com.belratro.common.utils

import java.net.URLDecoder

class ARParamsUtil {
    companion object {

        /**
         * 解析参数
         */
        fun parsingParams(paramsStr: String): HashMap<String, String> {
            // Empty input returns this empty map; a failure while splitting returns whatever pairs
            // were gathered so far.
            var queryParams = HashMap<String, String>()
            if (paramsStr.isNotEmpty()) {
                try {
                    // Without a '?', indexOf gives -1, so the whole string is treated as the
                    // query: "page?id=5&name=a%20b" yields {id=5, name=a b}, and "id=5" yields
                    // {id=5}.
                    val query = paramsStr.substring(paramsStr.indexOf("?") + 1)
                    val params = query.split("&".toRegex()).toTypedArray()
                    for (param in params) {
                        val p = param.split("=".toRegex()).toTypedArray()
                        // Pairs without '=' are skipped, a repeated key keeps its last value, and
                        // a value with a bad percent escape is skipped on its own.
                        if (p.size >= 2) try {
                            queryParams[p[0]] = URLDecoder.decode(p[1])
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return queryParams
        }


        /**
         * 返回去掉参数的url 地址
         * */
        fun parsingUrl(paramsStr: String): String {
            var url = ""
            if (paramsStr.isNotEmpty()) {
                try {
                    val index = paramsStr.indexOf("?")
                    // Everything from the first '?' onward is removed, so "page?id=5" becomes
                    // "page"; empty input returns an empty string.
                    url = if (index >= 0) paramsStr.replace(paramsStr.substring(index), "") else paramsStr
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return url
        }

    }
}
