// Stand-in for Drake Net 3.x (com.drake.net.internal.NetDeferred): a Deferred wrapper whose await rethrows the request's failure.
package com.drake.net.internal

import kotlinx.coroutines.Deferred

class NetDeferred<M>(private val deferred: Deferred<M>) : Deferred<M> by deferred {
    override suspend fun await(): M = deferred.await()
}
