package app.push;

import android.content.Context;

import java.io.IOException;
import java.util.List;

public abstract class UploadStrategy {

    private int priority;
    public UploadStrategy(int priority) {
        this.priority = priority;
    }
    public int getPriority() {
        return priority;
    }



    /**
     * Accepts every upload unless a subclass overrides this check.
     */
    public boolean canUpload(Context context, String filename, List<Keyed> keyedList) {
        return true;
    }

    public abstract String buildUploadUrl(Context context, String url, List<Keyed> keyedList) throws IOException;
}
