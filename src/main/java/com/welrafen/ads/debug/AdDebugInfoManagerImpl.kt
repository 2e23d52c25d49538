/*
 * Records ad debug entries per activity and shows them in a draggable system overlay drawn above
 * the app. It registers itself for activity lifecycle callbacks: resume sets the current activity
 * and may show the overlay, pause removes the overlay, and destroy drops that activity's entries.
 * Each log call pairs the entry with the last created or resumed activity and refreshes the
 * overlay when the ticker is enabled. The ticker flag is persisted in the store but counts as on
 * only while overlay permission is granted, and enabling it without permission opens the system
 * settings screen through a launcher that must be registered first. While shown, the overlay
 * refreshes every 50 ms until no entry is still pending.
 */
package com.welrafen.ads.debug

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.WindowManager

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.welrafen.ads.extensions.getPackageInfoCompat
import com.welrafen.ads.model.AdStatus
import com.welrafen.ads.utils.BaseStore
import com.welrafen.ads.view.AdDebugTicker
import com.welrafen.ads.view.OverlayViewTouchListener

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AdDebugInfoManagerImpl(
  application: Application
) : AdDebugInfoManager, Application.ActivityLifecycleCallbacks, KoinComponent {

  private val store = BaseStore(application, "AdDebugInfoManagerImpl")
  private val adDebugBinder by inject<AdDebugBinder>()
  private val app by inject<Application>()
  /**
   * Entries paired with the activity that was current when they were logged; the same entry may be
   * added once per log call, and logsForActivity collapses repeats with distinct.
   */
  private val logs: MutableList<Pair<Activity, AdDebugInfoApp>> = mutableListOf()

  private var lastActivity: Activity? = null
  private var resultLauncher: ActivityResultLauncher<Intent>? = null
  /**
   * Unlike lastActivity, which stays set after a pause, this is cleared on pause, so it is
   * non-null only while an activity is resumed and can host the overlay.
   */
  private var activeActivity: Activity?= null

  init {
    application.registerActivityLifecycleCallbacks(this)
  }

  /**
   * The entry is dropped when no activity has been created or resumed yet.
   */
  override fun logAdRequested(debugInfo: AdDebugInfoApp) {
    lastActivity?.let {
      Log.e("AdDebugInfoManagerImpl", "logAdDebug ${it.javaClass.simpleName} -> ${debugInfo.ID}")
      logs.add(it to debugInfo)
      if (isAdDebugOverlayTickerEnabled) {
        showDebugOverlay()
      }
    }
  }

  override fun logAdFailed(debugInfo: AdDebugInfoApp) {
    lastActivity?.let {
      Log.e(
        "AdDebugInfoManagerImpl",
        "logAdFailed ${it.javaClass.simpleName} -> ${debugInfo.ID}"
      )
      logs.add(it to debugInfo)
      if (isAdDebugOverlayTickerEnabled) {
        showDebugOverlay()
      }
    }
  }

  override fun logAdLoaded(debugInfo: AdDebugInfoApp) {
    lastActivity?.let {
      Log.e(
        "AdDebugInfoManagerImpl",
        "logAdLoaded ${it.javaClass.simpleName} -> ${debugInfo.ID}"
      )
      logs.add(it to debugInfo)
      if (isAdDebugOverlayTickerEnabled) {
        showDebugOverlay()
      }
    }
  }

  override fun clearActivityLogs(activity: Activity) {
    logs.removeAll { it.first == activity }
  }

  override fun logsForActivity(activity: Activity): List<AdDebugInfoApp> =
    logs.filter { it.first == activity }
        .map { it.second }
        .distinct()

  /**
   * Has to run early in the activity's life, as registerForActivityResult requires; when the user
   * returns from settings, the permission is checked again and the ticker is switched on or off to
   * match.
   */
  override fun registerRequestScreenOverlayPermission(activity: ComponentActivity) {
    resultLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
      if (hasOverlayPermission()) {
        onDebugOverlayButtonEnabled()
      } else {
        onDebugOverlayButtonDisabled()
      }
    }
  }

  override fun requestScreenOverlayPermission() {
    val uri = Uri.parse("package:${lastActivity?.getPackageInfoCompat()?.applicationInfo?.packageName}")
    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri)
    // Nothing is launched if no launcher has been registered.
    resultLauncher?.launch(intent)
  }

  override fun onDebugOverlayButtonEnabled() {
    if(hasOverlayPermission()) {
      isAdDebugOverlayTickerEnabled = true
      showDebugOverlay()
    } else {
      requestScreenOverlayPermission()
    }
  }

  override fun onDebugOverlayButtonDisabled() {
    isAdDebugOverlayTickerEnabled = false
    hideDebugOverlay()
  }

  override var isAdDebugOverlayTickerEnabled: Boolean
    get() = store.getBoolean("isAdDebugOverlayTickerEnabled", false) && hasOverlayPermission()
    private set(value) {
      store.setValue("isAdDebugOverlayTickerEnabled", value)
    }

  override var isAdDebugButtonEnabled: Boolean
    get() = store.getBoolean("isAdDebugButtonEnabled", false)
    set(value) {
      store.setValue("isAdDebugButtonEnabled", value)
    }

  /**
   * Needs an activity context, so it reports no permission before any activity is known.
   */
  private fun hasOverlayPermission() = lastActivity?.let { Settings.canDrawOverlays(it) } ?: false

  private fun requireWindowManager() = app.getSystemService("window") as WindowManager?

  internal var overlay: AdDebugTicker? = null
  private var isRefreshing: Boolean = false

  fun showDebugOverlay() {
    if (hasOverlayPermission() && isAdDebugOverlayTickerEnabled) {
      // Set before update so that update's polling loop keeps reposting itself.
      isRefreshing = true
      if(overlay != null) {
        update()
      } else {
        buildView()
        update()
      }
    }
  }

  private fun buildView() {
    // No view is built while no activity is resumed; overlay then stays null and update changes
    // nothing on screen.
    val activeActivity = activeActivity ?: return
    overlay = AdDebugTicker(activeActivity)
    overlay?.adDebugBinder = adDebugBinder

    val adViewParams = WindowManager.LayoutParams(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
        PixelFormat.TRANSLUCENT
    )
    adViewParams.gravity = Gravity.TOP or Gravity.LEFT
    // Restores the position saved by onPositionChanged, so a dragged ticker reappears where it was
    // left.
    adViewParams.x = store.lastX
    adViewParams.y = store.lastY

    val wm = requireWindowManager() ?: return

    val touchListener = OverlayViewTouchListener(windowManager = wm, view = overlay!!, params = adViewParams)
    touchListener.apply {
      onClickListener = onClick@{
        // Collapses the ticker while the dialog is open and expands it again once the callback
        // reports the dialog hidden.
        val activeActivity = this@AdDebugInfoManagerImpl.activeActivity ?: return@onClick

        overlay?.isExpanded = false
        adDebugBinder.showAdDebugDialog(activeActivity) { isDialogVisible ->
          overlay?.isExpanded = !isDialogVisible
        }
      }
      onPositionChanged = { x, y ->
        store.lastX = x
        store.lastY = y
      }
    }
    wm.addView(overlay, adViewParams)
  }

  private fun update() {
    val debugLogs = if (activeActivity == null) {
      emptyList()
    } else {
      // Newest first, ordered by request build date.
      logsForActivity(activeActivity!!).sortedByDescending { it.requestBuiltDate }
    }
    overlay?.updateView(debugLogs)

    if (debugLogs.isEmpty()) {
      return
    }
    // Keep refreshing while any ad is still neither failed nor loaded
    val hasLoader: Boolean = debugLogs.any { it.status != AdStatus.failed && it.status != AdStatus.loaded }
    if (!hasLoader) {
      return
    }
    // hideDebugOverlay clears isRefreshing, which ends the chain of 50 ms reposts. A thread
    // without a looper gets no repost at all.
    if (isRefreshing) {
      (Looper.myLooper()?.let { Handler(it) })?.postDelayed(
          {
            update()
          }, 50
      )
    }
  }

  fun hideDebugOverlay() {
    val wm = requireWindowManager() ?: return
    overlay?.let { wm.removeView(overlay) }
    overlay = null
    isRefreshing = false
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    // Tracks the most recently created or resumed activity.
    lastActivity = activity
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
    lastActivity = activity
    activeActivity = activity

    // The overlay is shown again only when this activity already has entries, so a new screen has
    // no ticker until an ad is logged.
    val logs = activeActivity?.let { logsForActivity(it) } ?: emptyList()
    if (isAdDebugOverlayTickerEnabled && logs.isNotEmpty()) {
      showDebugOverlay()
    }
  }

  override fun onActivityPaused(activity: Activity) {
    // Removing the overlay on pause ties it to the resumed activity, and the next resume rebuilds
    // it with that activity's context.
    hideDebugOverlay()
    activeActivity = null
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
    // Entries survive pauses and are dropped only when their activity is destroyed.
    clearActivityLogs(activity)
  }

}
