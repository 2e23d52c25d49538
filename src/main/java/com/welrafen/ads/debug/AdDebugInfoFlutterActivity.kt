package com.welrafen.ads.debug

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.welrafen.ads.R
import com.welrafen.ads.flutter.debug.AdDebugInfoFlutterManager
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugInfoApi
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugParametersApi
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.view.FlutterMain

class AdDebugInfoFlutterActivity : AppCompatActivity() {

    private lateinit var flutterEngine: FlutterEngine

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_debug_info_flutter)
        // A new engine is created for each activity instance and destroyed in onDestroy.
        flutterEngine = FlutterEngine(this)

        val entrypoint = DartExecutor.DartEntrypoint(
            FlutterMain.findAppBundlePath(),
            "adDebugInfoList")

        // One AdDebugInfoFlutterManager serves both APIs on the engine's messenger, set up before
        // the entry point runs.
        val manager = AdDebugInfoFlutterManager(this)
        AdDebugInfoApi.setUp(flutterEngine.dartExecutor.binaryMessenger, manager)
        AdDebugParametersApi.setUp(flutterEngine.dartExecutor.binaryMessenger, manager)

        flutterEngine.dartExecutor.executeDartEntrypoint(entrypoint)

        // cache the Flutter engine so FlutterFragment can access it

        val engineCache = FlutterEngineCache.getInstance()

        // FlutterFragment.withCachedEngine looks the engine up by this key, so both must use the
        // same string.
        val cacheKey = "ad_debug_info_engine"

        engineCache.put(cacheKey, flutterEngine)

        // create the Flutter view and show it

        val flutterFragment = FlutterFragment.withCachedEngine(cacheKey).build<FlutterFragment>()

        supportFragmentManager.beginTransaction()
            .replace(R.id.ad_debug_info_container, flutterFragment, TAG_FLUTTER_FRAGMENT)
            .commit()
    }

    override fun onDestroy() {
        // The engine is removed from the cache (unless the activity is recreated: its restored
        // fragment looks the key up before onCreate puts the new engine) and destroyed before the
        // activity finishes tearing down.
        if (!isChangingConfigurations) FlutterEngineCache.getInstance().remove("ad_debug_info_engine")
        flutterEngine.destroy()
        super.onDestroy()
    }

    companion object {
        private const val TAG_FLUTTER_FRAGMENT = "flutter_fragment"
    }
}
