package com.welrafen.ads.flutter

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine

/**
 * Shows a FlutterEngine in a FlutterView of an activity (add-to-app with a plain view rather than
 * a FlutterActivity or FlutterFragment). It keeps the engine, the view and the activity; the view
 * is attached to the engine once both are known and the activity is resumed, and detached when the
 * activity is destroyed, which also forgets the activity. The engine is left to its owner.
 */
class FlutterViewEngine(val engine: FlutterEngine) : DefaultLifecycleObserver {
    private var flutterView: FlutterView? = null
    private var activity: ComponentActivity? = null

    /** The view shown on the engine; null until the view and a resumed activity are both there. */
    var attachedFlutterView: FlutterView? = null
        private set

    /** An activity attached before is let go; a resumed one attaches the view at once. */
    fun attachToActivity(activity: ComponentActivity) {
        this.activity?.lifecycle?.removeObserver(this)
        this.activity = activity
        activity.lifecycle.addObserver(this)
    }

    fun attachFlutterView(flutterView: FlutterView) {
        this.flutterView = flutterView
        if (activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) == true) {
            attach()
        }
    }

    override fun onResume(owner: LifecycleOwner) = attach()

    private fun attach() {
        attachedFlutterView = flutterView?.also { it.attachToFlutterEngine(engine) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        attachedFlutterView?.detachFromFlutterEngine()
        attachedFlutterView = null
        owner.lifecycle.removeObserver(this)
        activity = null
    }
}
