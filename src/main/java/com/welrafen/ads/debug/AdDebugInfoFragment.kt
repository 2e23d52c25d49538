package com.welrafen.ads.debug

import com.welrafen.ads.flutter.debug.AdDebugInfoFlutterManager
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugInfoApi
import com.welrafen.ads.fluttermodels.classes.hostApi.AdDebugParametersApi
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.view.FlutterMain

class AdDebugInfoFragment : FlutterFragment() {

    /**
     * This is the same Dart entrypoint name that AdDebugInfoFlutterActivity runs.
     */
    override fun getDartEntrypointFunctionName(): String = "adDebugInfoList"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {

        // The default engine configuration runs first.
        super.configureFlutterEngine(flutterEngine)

        val entrypoint = DartExecutor.DartEntrypoint(
            FlutterMain.findAppBundlePath(),
            getDartEntrypointFunctionName()
        )

        // wire up an instance of AdDebugInfoFlutterManager so the Flutter app can get the data
        // it needs from Android; as in AdDebugInfoFlutterActivity, it serves both APIs

        val manager = AdDebugInfoFlutterManager(requireActivity())
        AdDebugInfoApi.setUp(flutterEngine.dartExecutor.binaryMessenger, manager)
        AdDebugParametersApi.setUp(flutterEngine.dartExecutor.binaryMessenger, manager)

        // This runs after both APIs are set up, so Dart calls made at startup find a handler.
        flutterEngine.dartExecutor.executeDartEntrypoint(entrypoint)
    }
}
