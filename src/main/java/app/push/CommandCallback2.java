package app.push;

import android.content.Context;

import java.util.HashMap;

/**
 * The app's listener for the steps of a launch command (PushManager2.init): each report carries
 * the channel, code and message. Which of onReceived and onClicked is called depends on the
 * registered channel; onResult is called for every report.
 */
public interface CommandCallback2 {
    void onReceived(Context context, HashMap<String, String> data);

    void onResult(Context context, HashMap<String, String> data);

    void onClicked(Context context, HashMap<String, String> data);
}
