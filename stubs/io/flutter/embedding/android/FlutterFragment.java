// Stand-in for the Flutter embedding's FlutterFragment (the Flutter engine is a renderer and is not
// rebuilt): a plain fragment whose view is an empty FlutterView. When attached it takes the engine
// cached under the id it was built with (FlutterEngineCache), or without an id makes its own engine
// and runs the entry point getDartEntrypointFunctionName() names on it after configuring; either
// way configureFlutterEngine is called with the engine. An engine of its own is destroyed when
// the fragment is detached; a cached one is left to its owner.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterFragment extends Fragment {
    private static final String ARG_CACHED_ENGINE_ID = "cached_engine_id";

    private FlutterEngine flutterEngine;
    private boolean ownsEngine;

    public FlutterFragment() {
    }

    public static CachedEngineFragmentBuilder withCachedEngine(String engineId) {
        return new CachedEngineFragmentBuilder(FlutterFragment.class, engineId);
    }

    /** The Dart function an engine of the fragment's own starts with. */
    public String getDartEntrypointFunctionName() {
        return "main";
    }

    /** Called with the fragment's engine when it is attached; does nothing until overridden. */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine != null) {
            return;
        }
        Bundle arguments = getArguments();
        String engineId = arguments == null ? null : arguments.getString(ARG_CACHED_ENGINE_ID);
        if (engineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(engineId);
            if (flutterEngine == null) {
                throw new IllegalStateException("no FlutterEngine is cached under the id '" + engineId + "'");
            }
            ownsEngine = false;
        } else {
            flutterEngine = new FlutterEngine(context);
            ownsEngine = true;
        }
        configureFlutterEngine(flutterEngine);
        DartExecutor executor = flutterEngine.getDartExecutor();
        if (ownsEngine && !executor.isExecutingDart()) {
            executor.executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                    FlutterInjector.instance().flutterLoader().findAppBundlePath(), getDartEntrypointFunctionName()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FlutterView(inflater.getContext());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (ownsEngine && flutterEngine != null) {
            flutterEngine.destroy();
        }
        flutterEngine = null;
        ownsEngine = false;
    }

    /** Builds a fragment that shows the engine cached under an id. */
    public static class CachedEngineFragmentBuilder {
        private final Class<? extends FlutterFragment> fragmentClass;
        private final String engineId;

        private CachedEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass, String engineId) {
            this.fragmentClass = fragmentClass;
            this.engineId = engineId;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            FlutterFragment fragment;
            try {
                fragment = fragmentClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("could not make a " + fragmentClass.getName(), e);
            }
            Bundle arguments = new Bundle();
            arguments.putString(ARG_CACHED_ENGINE_ID, engineId);
            fragment.setArguments(arguments);
            return (T) fragment;
        }
    }
}
