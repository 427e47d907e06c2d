/*
 * Tracks the app's activities through the lifecycle callbacks, which init registers once on the
 * shared instance. The list of open activities grows only through addActivity and shrinks when an
 * activity is destroyed or finishAll runs. The current activity is set on create and on resume,
 * held weakly, and cleared when that same activity is destroyed.
 */
package com.dalrivia.module.ibase.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the open activities (getStore) and the one last resumed (getCurActivity).
 */
class Foreground private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Holds strong references in the order they were added, so an activity stays here until
     * onActivityDestroyed or finishAll removes it.
     */
    private val store: MutableList<Activity> = ArrayList()

    /**
     * Held weakly so a gone activity can be collected; curActivity then reads null.
     */
    private var current: WeakReference<Activity>? = null

    /**
     * Returns the live list itself, so callers' changes alter the store.
     */
    fun getStore(): MutableList<Activity> = store

    val curActivity: Activity?
        get() = current?.get()

    /** Whether an open activity has the simple class name [name] (e.g. "MainActivity"). */
    fun isExits(name: String): Boolean = store.any { it.javaClass.simpleName == name }

    fun addActivity(activity: Activity) {
        // contains compares with equals, so adding the same activity twice keeps one entry.
        if (!store.contains(activity)) {
            store.add(activity)
        }
    }

    fun finishAll() {
        // Iterating over a copy means the loop is not disturbed if store changes while activities
        // finish.
        for (activity in ArrayList(store)) {
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
        // Emptied at once instead of waiting for each onActivityDestroyed.
        store.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        current = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        store.remove(activity)
        // Identity check: only the destroyed activity's own reference is dropped, so a newer
        // current activity survives.
        if (current?.get() === activity) {
            current = null
        }
    }

    companion object {
        private val instance = Foreground()
        private var registered = false

        @JvmStatic
        fun get(): Foreground = instance

        @JvmStatic
        fun init(application: Application) {
            // The flag keeps repeated init calls from registering twice, which would run every
            // callback twice.
            if (!registered) {
                registered = true
                application.registerActivityLifecycleCallbacks(instance)
            }
        }
    }
}
