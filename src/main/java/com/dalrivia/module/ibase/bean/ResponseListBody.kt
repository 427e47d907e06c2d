/*
 * Wraps a list response as a nullable Status plus a ResultBean page of T.
 */
package com.dalrivia.module.ibase.bean

class ResponseListBody<T> {
    var status: Status? = null
    var result:ResultBean<T>? = null
}
