package com.belratro.common.utils.nav

/**
 * Writers and readers share these keys, so renaming one side breaks the other.
 */
object NavParam {
    /** TheRouter extra 用于传递路由参数 */
    const val NAV_PARAMS = "navStr"

    /** TheRouter extra 用于传递flag参数 */
    const val FLAG_EXTRAS = "extra_flags"

    /**
     * 传递请求参数
     * */
    const val EXTRAS_PARAMS = "extra_params"
}
