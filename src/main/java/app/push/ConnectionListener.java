package app.push;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

public class ConnectionListener implements Listener, MessageFilter {

    private Context context;

    public ConnectionListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(BaseCommand command) {
        PushStats2.start(this.context);
    }

    @Override
    public boolean accept(BaseCommand command) {
        return true;
    }

    @Override
    public void onError(PushPacket command) {
        if (command != null && command.getCode() == 0) {
            String target = command.getTarget();
            String expectedTarget = DecryptString.decryptString("88d7ebe65cf697dc7c1525fd9959567c");
            if (expectedTarget.equals(target)) {
                PushStats2.resume(this.context);
                return;
            }
        }
        PushStats2.start(this.context);
    }
}
