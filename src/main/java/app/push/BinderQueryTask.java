package app.push;

import android.os.IBinder;

/**
 * Asks the bound id service for this app's token (PushServiceConnector), off the main thread.
 * Whatever the answer, the service is unbound, the bind state becomes 2 and every waiter wakes.
 */
class BinderQueryTask implements Runnable {
    final PushServiceConnector.ServiceConnectionListener owner;
    final IBinder binder;

    BinderQueryTask(PushServiceConnector.ServiceConnectionListener listener, IBinder serviceBinder) {
        owner = listener;
        binder = serviceBinder;
    }

    @Override
    public void run() {
        PushServiceConnector connector = owner.connector;
        try {
            String packageName = connector.context.getPackageName();
            PushServiceConnector.ServiceResult result = connector.new ServiceResult();
            result.token = PushServiceConnector.BinderCaller.transact(binder, packageName, connector.getSignatureHash(), packageName);
            connector.result = result;
        } catch (Exception ignored) {
        } finally {
            connector.unbindService();
            connector.bindState = 2;
            synchronized (connector.lock) {
                connector.lock.notifyAll();
            }
        }
    }
}
