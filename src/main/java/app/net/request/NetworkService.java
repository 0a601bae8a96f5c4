package app.net.request;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The network service. A client binds it and gets the request binder (a RemoteRequestStub); it
 * runs in the app's process.
 */
public class NetworkService extends Service {
    private RemoteRequestStub binder;

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new RemoteRequestStub(this) {
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
