/*
 * Wraps one network response as a nullable Status plus a nullable result of type T.
 */
package com.dalrivia.module.ibase.bean

/**
 * 功能描述：网络请求返回的整个对象
 */
class ResponseBody<T>{
    var status: Status?=null
    var result: T? = null
}
