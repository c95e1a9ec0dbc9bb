/*
 * init stores the application and passes the same one on to utilcode. From then on app and getApp
 * read it back, and getActivityList reads utilcode's activity tracking.
 */
package com.ixlevel.aiglass.utils

import android.app.Activity
import android.app.Application

/**
 * The app-wide handle on the [Application]: [init] is called first thing in
 * `CMGApplication.onCreate`, and from then on [app] / [getApp] give the application context to code
 * that has none of its own. It also hands [init] on to blankj's utilcode, whose activity stack
 * backs [getActivityList].
 */
object Utils {

    /**
     * Null until init; getApp falls back to utilcode's own lookup while it is null.
     */
    private var application: Application? = null

    /** Same as [getApp]; set by [init] before anything reads it. */
    val app: Application
        /**
         * The JvmName gives Java callers an app() getter, because the default getter name getApp
         * would clash with the getApp function on the JVM.
         */
        @JvmName("app") get() = getApp()

    fun init(app: Application) {
        application = app
        // utilcode is initialised with the same application, and getActivityList reverses its
        // activity list into oldest-first order.
        com.blankj.utilcode.util.Utils.init(app)
    }

    /**
     * The application given to [init]; before that, the one blankj's utilcode finds for the
     * process.
     */
    fun getApp(): Application = application ?: com.blankj.utilcode.util.Utils.getApp()

    /** The live activities, oldest first, so the last one is the newest. */
    fun getActivityList(): List<Activity> =
        com.blankj.utilcode.util.ActivityUtils.getActivityList().reversed()
}
