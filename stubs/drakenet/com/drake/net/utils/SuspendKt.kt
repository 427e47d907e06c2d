// Stand-in for Drake Net 3.x (com.drake.net.utils.SuspendKt.a, R8 name): sends an event on Net's in-process event channel.
package com.drake.net.utils

import kotlinx.coroutines.flow.MutableSharedFlow

object SuspendKt {
    private val bus = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    /** sendEvent: offers [event] to the channel's current receivers. */
    @JvmStatic
    fun a(event: Any) {
        bus.tryEmit(event)
    }
}
