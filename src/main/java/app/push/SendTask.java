/*
 * Runs the PushManager's handler with its context, then saves a timestamp under a fixed key, so
 * the time is stored only after the handler has run. With no handler set, nothing happens beyond
 * the trace log.
 */
package app.push;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

class SendTask extends JobScheduler.KeyedTask {
    final PushManager owner;

    SendTask(PushManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public String getKey() {
        return DecryptString.decryptString("d4137945c650df625b178e64d5572d48");
    }

    @Override
    public void run() {
        Logger2.logTraceMessage(DecryptString.decryptString("522462eb9e8152fbe6aa6f80fcc4c07b9b3f2b7dacccbba6897c9e0b45160dbe"));
        if(this.owner.handler != null) {
            this.owner.handler.handle(this.owner.context);
            this.owner.saveTimestamp(DecryptString.decryptString("665dd4f39aa4a19d09d9f4d538b69d45"));
        }
    }
}
