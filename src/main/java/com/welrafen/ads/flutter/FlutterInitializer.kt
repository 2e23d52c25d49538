/*
 * Starts one Flutter engine per EntryPoint value ahead of use and keeps it in a map keyed by the
 * entry point's name. warmupEngines must run first, since makeEngine reads the lateinit
 * application and throws if it is unset.
 */
package com.welrafen.ads.flutter

import android.app.Application
import io.flutter.FlutterInjector
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import org.koin.core.component.KoinComponent

class FlutterInitializer : KoinComponent {
    companion object {
        val shared = FlutterInitializer()
    }

    enum class EntryPoint(name: String) {
        adDebugInfoList("adDebugInfoList"),
        jsonUi("jsonUi")
    }

    private lateinit var application: Application
    private val engines: MutableMap<String, FlutterEngine> = mutableMapOf()

    fun warmupEngines(application: Application) {
        this.application = application

        EntryPoint.values().forEach {
            engines[it.name] = makeEngine(it.name)
        }
    }

    private fun makeEngine(entryPointName: String): FlutterEngine {
        val flutterEngine = FlutterEngine(application.applicationContext)

        // The route is set before the Dart entrypoint runs, using the same name as the entrypoint.
        flutterEngine.navigationChannel.setInitialRoute(entryPointName)

        flutterEngine.dartExecutor.executeDartEntrypoint(
            DartExecutor.DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), entryPointName)
        )

        engines[entryPointName] = flutterEngine

        return flutterEngine
    }
}
