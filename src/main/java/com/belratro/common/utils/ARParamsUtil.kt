package com.belratro.common.utils

import java.net.URLDecoder

class ARParamsUtil {
    companion object {

        /**
         * 解析参数
         */
        fun parsingParams(paramsStr: String): HashMap<String, String> {
            var queryParams = HashMap<String, String>()
            if (paramsStr.isNotEmpty()) {
                try {
                    val query = paramsStr.substring(paramsStr.indexOf("?") + 1)
                    val params = query.split("&".toRegex()).toTypedArray()
                    for (param in params) {
                        val p = param.split("=".toRegex()).toTypedArray()
                        // Pairs without '=' are skipped, a repeated key keeps its last value, and
                        // "k=a=b" keeps only "a".
                        if (p.size >= 2) queryParams[p[0]] = URLDecoder.decode(p[1])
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
                    val query = paramsStr.substring(paramsStr.indexOf("?"))
                    url = paramsStr.replace(query, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return url
        }

    }
}
