/*
 * Defines route flag bits, such as FLAG_LOGIN with value 1, that hasFlag tests against a route's
 * flag extra.
 */
package com.belratro.common.utils.nav

object NavExtra {
    /**
     * 登录
     * */
    const val FLAG_LOGIN = 1
}
