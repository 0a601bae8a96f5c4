/*
 * Applies a SharedPreferences edit; apply() updates memory at once and writes to disk in the
 * background without reporting failure.
 */
package app.push;

import android.content.SharedPreferences;

public final class EditorCommitter {

    public static void applyEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
