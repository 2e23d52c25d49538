/*
 * Tracks the activity that is currently resumed, registering itself for lifecycle callbacks as
 * soon as it is constructed. Resume stores the activity and pause clears it, so isInForeground is
 * true only between those two events and activeActivity is null otherwise.
 */
package com.welrafen.ads.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.welrafen.ads.extensions.setStickyBannerAdHeight
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivityProvider: Application.ActivityLifecycleCallbacks,
    KoinComponent {

    protected val adSettings: AdSettings by inject()

    var activeActivity: Activity? = null
        private set

    constructor(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    val isInForeground: Boolean
        get() = activeActivity != null

    override fun onActivityResumed(activity: Activity) {
        activeActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        activeActivity = null
        // Runs on every pause, whichever activity is pausing, so the sticky banner height in the
        // injected AdSettings goes back to zero each time.
        adSettings.setStickyBannerAdHeight(0f)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
    override fun onActivityStarted(activity: Activity) { }
    override fun onActivityStopped(activity: Activity) { }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
    override fun onActivityDestroyed(activity: Activity) { }
}
