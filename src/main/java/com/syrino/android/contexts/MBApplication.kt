/*
 * Holds app-wide handles: the Application instance as a Context, the running MainActivity, the
 * last resumed activity and a count of resumed activities. onCreate stores the instance, plants
 * the debug log tree and registers lifecycle callbacks that keep the count and the activity
 * references up to date. The companion's accessors read these fields. The scope, navigation bus
 * and event bus are each built on first read.
 */
package com.syrino.android.contexts

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.syrino.android.app.navigation.NavigationBus
import com.syrino.android.presenters.utils.Log
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class MBApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first, so context and getContext work for anything that runs afterwards; read before
        // this, the lateinit instance throws.
        instance = this
        Timber.plant(Log.MNDebugTree())
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            // Each resume adds one and each pause takes one away, so the count is above zero only
            // while an activity is resumed; isForeground reads it.
            override fun onActivityResumed(activity: Activity) { resumedActivities++; topActivity = activity }
            override fun onActivityPaused(activity: Activity) { resumedActivities-- }
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Drops references to a destroyed activity so they don't outlive it; MainActivity sets
            // currentMainActivity itself in its onCreate.
            override fun onActivityDestroyed(activity: Activity) {
                if (activity === currentMainActivity) currentMainActivity = null
                if (activity === topActivity) topActivity = null
            }
        })
    }

    companion object {
        private lateinit var instance: MBApplication
        private var resumedActivities = 0
        internal var currentMainActivity: MainActivity? = null

        /** The app's screen resumed last, the one up (until it closes). */
        internal var topActivity: Activity? = null

        @get:JvmName("context")
        val context: Context get() = instance

        @JvmStatic
        fun getContext(): Context = instance

        @get:JvmName("mainActivity")
        val mainActivity: MainActivity get() = getMainActivity()

        /**
         * Throws IllegalStateException while no MainActivity is registered, for example after it
         * has been destroyed.
         */
        @JvmStatic
        fun getMainActivity(): MainActivity = checkNotNull(currentMainActivity) { "MainActivity is not running" }

        /** Lives as long as the app's process. */
        @get:JvmName("scope")
        val scope: CoroutineScope by lazy { drawer.DeferredProvider(5)() as CoroutineScope }

        @JvmStatic
        fun getScope(): CoroutineScope = scope

        /** Whether one of the app's screens is in the foreground. */
        @JvmStatic
        fun isForeground(): Boolean = resumedActivities > 0

        /** Carries navigation commands to the main container. */
        @JvmStatic
        val navigationBus: NavigationBus by lazy { drawer.DeferredProvider(3)() as NavigationBus }
    

        /** Carries app events (reactions changed, ...) to the components listening for them. */
        @JvmStatic
        val eventBus: com.syrino.android.app.events.EventBus by lazy { drawer.DeferredProvider(4)() as com.syrino.android.app.events.EventBus }
    }
}
