package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's plugin registry: attaches each added plugin to the engine and, when an
 * activity is attached, hands ActivityAware plugins an ActivityPluginBinding.
 */
public class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityPluginBinding activityBinding;

    public PluginRegistry(Context applicationContext, FlutterEngine engine) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(applicationContext, engine, engine.getDartExecutor());
    }

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public void attachToActivity(Activity activity) {
        detachFromActivity();
        activityBinding = () -> activity;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        activityBinding = null;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    /** Detaches the activity, then every plugin from the engine. */
    public void removeAll() {
        detachFromActivity();
        for (FlutterPlugin plugin : new ArrayList<>(plugins)) {
            plugins.remove(plugin);
            plugin.onDetachedFromEngine(pluginBinding);
        }
    }
}
