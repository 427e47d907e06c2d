// Stand-in for Drake Net 3.x (com.drake.net.request.Method): HTTP methods of a request.
package com.drake.net.request

enum class Method {
    GET,
    POST
}
