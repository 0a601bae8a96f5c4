/*
 * A scheduled task with a fixed key. When its owner has a handler, it runs the handler with the
 * owner's context and then saves a timestamp under a fixed name.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

class ReportTask2 extends JobScheduler.KeyedTask
{
    final PushManager owner;
    
    ReportTask2(final PushManager owner) {
        this.owner = owner;
    }
    
    @Override
    public String getKey() {
        return DecryptString.decryptString("688efaca1acc65a478fe4f29ac54e28c");
    }
    
    @Override
    public void run() {
        // With no handler, nothing runs and no timestamp is saved.
        if (this.owner.handler != null) {
            this.owner.handler.handle(this.owner.context);
            this.owner.saveTimestamp(DecryptString.decryptString("9a0dd1431de3f5c4ba086e1b065c79db"));
        }
    }
}
