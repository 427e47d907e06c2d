/*
 * Routes a two-argument call by id to one of three actions, using a target and an argument fixed
 * at construction; ids 0 and 1 forward an error callback to a view's static handler.
 */
package com.tencent.liteav.ui.view

import java.io.Serializable
import kotlin.jvm.internal.Ref

class DispatchFunction2(val target: Any, val arg: Serializable, val id: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any other id stores p2 at the counter's slot, then bumps the counter: element 2 fills
        // slot 2 and leaves 3.
        when (id) {
            0 -> {
                return ViewCallIngView.handleSearchError(
                    target as ViewCallIngView,
                    arg as String,
                    p1 as com.drake.net.scope.AndroidScope,
                    p2 as Throwable
                )
            }

            1 -> {
                return ViewCustomerServiceView.onSearchError(
                    target as ViewCustomerServiceView,
                    arg as String,
                    p1 as com.drake.net.scope.AndroidScope,
                    p2 as Throwable
                )
            }

            else -> {
                (target as Array<kotlin.coroutines.CoroutineContext>)[(arg as Ref.IntRef).element++] =
                    p2 as kotlin.coroutines.CoroutineContext.Element
                return Unit
            }
        }
    }
}
