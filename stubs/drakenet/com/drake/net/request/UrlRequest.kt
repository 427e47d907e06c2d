// Stand-in for Drake Net 3.x (com.drake.net.request.UrlRequest): a request whose params go into the URL query (GET).
package com.drake.net.request

open class UrlRequest : BaseRequest() {
    override fun param(name: String, value: String?) {
        httpUrl.addQueryParameter(name, value)
    }
}
