package io.flutter.embedding.engine.plugins.activity;

/** Stand-in for Flutter's ActivityAware: a plugin told when an activity attaches and detaches. */
public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
