package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/** Stand-in for Flutter's ActivityPluginBinding: the activity an ActivityAware plugin is attached to. */
public interface ActivityPluginBinding {
    Activity getActivity();
}
