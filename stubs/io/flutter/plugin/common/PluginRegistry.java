package io.flutter.plugin.common;

import android.content.Intent;

/** Stand-in for Flutter's PluginRegistry listener types: here the activity-result listener alone. */
public interface PluginRegistry {
    /** Told of a result that the attached activity got; true when it took the result. */
    interface ActivityResultListener {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
