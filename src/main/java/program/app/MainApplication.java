package program.app;

import android.app.Application;

/** The app's process entry: parts that start with the process are set going here. */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The device id SDK: the id is read (or made) at start; when one is had and the device is
        // online, its upload starts.
        com.umeng.ut.utdid.Utdid.getUtdid(this);
    }
}
