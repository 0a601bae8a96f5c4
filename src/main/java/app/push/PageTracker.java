/*
 * Times how long one activity stays in the foreground, in whole seconds, and queues a
 * page-duration receipt when that activity pauses. onActivityResumed records the name and resume
 * time; onActivityPaused builds the label from package name, page name, start and end seconds,
 * then clears both fields. A pause from a different activity than the recorded one throws the
 * timing away.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

public class PageTracker implements Application.ActivityLifecycleCallbacks {
    private Context context;
    private String resumeTime;
    private String activityName;


    public PageTracker(Context context, String resumeTime) {
        this.context = context;
        this.resumeTime = resumeTime;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The name is set only when empty, so the first activity resumed after a reset is the one
        // timed; later resumes keep that name but overwrite resumeTime.
        if (TextUtils.isEmpty(activityName)) {
            activityName = activity.getLocalClassName();
        }
        // Whole seconds by integer division, e.g. 12345678 ms becomes "12345".
        this.resumeTime = String.valueOf(System.currentTimeMillis() / 1000);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        String pageName = activity.getLocalClassName();
        // An empty resumeTime means no resume was seen since the last report, so the pause is
        // ignored.
        if (!TextUtils.isEmpty(resumeTime)
                && !TextUtils.isEmpty(pageName)
        ) {
            // The paused page is not the tracked one, so only the start time is dropped;
            // activityName stays set until a matching pause.
            if (!TextUtils.isEmpty(activityName) && !TextUtils.equals(activityName, pageName)) {
                resumeTime = "";
                return;
            }

            String content = context.getPackageName() + DecryptString.decryptString("10fa457fea968ef5c5866a500100498a") + pageName
                    + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + resumeTime + DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e") + String.valueOf(System.currentTimeMillis() / 1000);

            saveEvent(content);
            // Both fields are cleared so the next resume starts a fresh measurement under a new
            // name.
            resumeTime = "";
            activityName = "";
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    private void saveEvent(String label) {

        Receipt receipt = new Receipt();
        receipt.setLabel(label);
        receipt.setTimestamp(System.currentTimeMillis());
        // PAGE_DURATION marks the kind of receipt; when it is sent is up to ThrottledUploadTask.
        receipt.setStatus(PushConfig.PAGE_DURATION);

        ThrottledUploadTask.submit(context, receipt);
    }
}
