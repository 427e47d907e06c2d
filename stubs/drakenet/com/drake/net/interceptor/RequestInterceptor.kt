// Stand-in for Drake Net 3.x (com.drake.net.interceptor.RequestInterceptor): edits every request (headers, params) before it is built.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
