/*
 * Holds integer action IDs and the mutable map from actionId to URL that navigate(NavigatorBean)
 * reads. The map starts empty, so routes must be registered before navigating by actionId finds
 * anything.
 */
package com.belratro.common.utils.nav

object RouterMap {
    /**
     * 10000系列 公共模块
     * */
    const val ACTION_10001 = 10001
    const val ACTION_10002 = 10002
    const val ACTION_10003 = 10003
    const val ACTION_10004 = 10004
    const val ACTION_10005 = 10005
    const val ACTION_10006 = 10006
    const val ACTION_10007 = 10007
    const val ACTION_10008 = 10008
    const val ACTION_10009 = 10009
    const val ACTION_10010 = 10010
    const val ACTION_10011 = 10011

    val routerMap : MutableMap<Int,String> = mutableMapOf()
}
