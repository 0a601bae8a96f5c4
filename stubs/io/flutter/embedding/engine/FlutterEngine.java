package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Flutter engine: a messenger (DartExecutor), the plugin registry and the
 * lifecycle listeners. No Dart VM runs; the Dart side is whoever calls the DartExecutor.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;
    private final Set<EngineLifecycleListener> listeners = new LinkedHashSet<>();

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), this);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void addEngineLifecycleListener(EngineLifecycleListener listener) {
        listeners.add(listener);
    }

    /** A restart of the Dart side (a hot restart): the listeners are told, the plugins stay attached. */
    public void restart() {
        for (EngineLifecycleListener listener : listeners) {
            listener.onPreEngineRestart();
        }
    }

    /** Tells the listeners, then detaches every plugin, as the engine does when it is destroyed. */
    public void destroy() {
        for (EngineLifecycleListener listener : listeners) {
            listener.onEngineWillDestroy();
        }
        plugins.removeAll();
    }

    public interface EngineLifecycleListener {
        void onPreEngineRestart();

        void onEngineWillDestroy();
    }
}
