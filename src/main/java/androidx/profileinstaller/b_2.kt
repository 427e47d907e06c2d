/*
 * A Runnable whose kind picks one of three jobs. Kind 0 hands a new kind-1 instance to a fresh
 * executor. Kind 1 calls ProfileInstaller.b with an a_2(2) and ProfileInstaller.a. Any other kind
 * registers the router's activity lifecycle callbacks and adds the default parsers to TheRouter.b.
 */
package androidx.profileinstaller

import android.app.Application
import android.content.Context

import androidx.arch.core.executor.a_2

import com.therouter.TheRouter
import com.therouter.TheRouterLifecycleCallback
import com.therouter.router.autowired.DefaultIdParser
import com.therouter.router.autowired.DefaultObjectParser
import com.therouter.router.autowired.DefaultServiceParser
import com.therouter.router.autowired.DefaultUrlParser

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class b_2(val context: Context, private val kind: Int) : Runnable
{
    override fun run() {
        when (kind) {
            // The pool has core size 0, at most 1 thread, keep-alive 0 ms and an unbounded queue,
            // so a single worker runs the kind-1 task and then ends.
            0 -> ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                .execute(b_2(context, 1))
            1 -> ProfileInstaller.b(context, a_2(2), ProfileInstaller.a, false)
            else -> taskImpl()
        }
    }

    // Registers the router's lifecycle callbacks and its built-in autowired parsers
    private fun taskImpl() {
        if (context != null) {
            TheRouter.a_5
            (context.applicationContext as Application)
                .registerActivityLifecycleCallbacks(TheRouterLifecycleCallback.a)
        }
        // Each addFirst puts its parser at the front, so the final order is the reverse of the
        // calls: Id, Url, Service, Object.
        TheRouter.b.let {
            it.addFirst(DefaultObjectParser())
            it.addFirst(DefaultServiceParser())
            it.addFirst(DefaultUrlParser())
            it.addFirst(DefaultIdParser())
        }
    }
}
