package app.push;

import android.content.Context;

/**
 * The app's listener for PushManager.dispatchEvent: the reason and content of each result.
 */
public interface RegistrationCallback {
    void onSuccess(Context context, String reason, String content);

    void onFailure(Context context, String reason, String content);
}
