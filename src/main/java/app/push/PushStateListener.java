/*
 * Forwards connection outcomes to PushStats2. Every success and most errors call pause; only an
 * error packet with code 0 and one specific target calls reset.
 */
package app.push;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

public class PushStateListener implements Listener, MessageFilter {
    private Context context;

    public PushStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(BaseCommand baseCommand) {
        PushStats2.pause(this.context);
    }

    @Override
    public boolean accept(BaseCommand baseCommand) {
        return true;
    }

    @Override
    public void onError(PushPacket pushPacket) {
        // A null packet also goes to pause, so reset needs a non-null packet with code 0 and the
        // matching target.
        if (pushPacket == null || pushPacket.getCode() != 0 || !DecryptString.decryptString("88d7ebe65cf697dc7c1525fd9959567c").equals(pushPacket.getTarget())) {
            PushStats2.pause(this.context);
        } else {
            PushStats2.reset(this.context);
        }
    }
}
