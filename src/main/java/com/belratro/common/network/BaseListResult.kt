/*
 * Holds one page of a list reply. Every field starts null, and there are two sets of paging names:
 * page_no/page_size/data/count/last_page and lists/current_page/per_page/total.
 */
package com.belratro.common.network

import androidx.annotation.Keep

@Keep
class BaseListResult<T> {

    /**
     * 当前页面
     */
    var page_no: Int? = null

    /**
     * 每页显示条数
     */
    var page_size: Int? = null

    /**
     * 数据
     */
    var data: List<T>? = null

    /**
     * 总数
     */
    var count: Int? = null

    /**
     * 总页数
     */
    var last_page: Int? = null

    /**
     * These fields are filled only when the reply uses these names, so callers must null-check
     * whichever set they read.
     */
    var lists: List<T>? = null
    var current_page: Int? = null
    var per_page: Int? = null
    var total: Int? = null
    var extend: Any? = null
    var status: Int? = null
    var red_str: List<String>? = null
    var butler_prohibition: Int? = null
    var butler_score: Int? = null
    var not_finished: Int? = null

}
