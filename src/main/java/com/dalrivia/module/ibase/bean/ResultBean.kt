/*
 * Holds one page of items with wp, isNextSearchType and isEnd, which default to empty, null and
 * false.
 */
package com.dalrivia.module.ibase.bean

class ResultBean<T> {
    var wp: String="";
    var items:List<T>?=null
    var isNextSearchType:Boolean?=null
    var isEnd:Boolean=false
}
