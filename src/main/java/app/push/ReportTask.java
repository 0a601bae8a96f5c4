package app.push;

import com.decryptstringmanager.DecryptString;

/**
 * PushManager's keyed job like SendTask and ReportTask2: it runs the handler, then stores the time
 * under the service key.
 */
class ReportTask extends JobScheduler.KeyedTask {
    final PushManager owner;

    ReportTask(PushManager owner) {
        this.owner = owner;
    }

    @Override
    public String getKey() {
        return "report_task";
    }

    @Override
    public void run() {
        if (this.owner.handler != null) {
            this.owner.handler.handle(this.owner.context);
            this.owner.saveTimestamp(DecryptString.decryptString("4c4286e4b4b8c351bb888a90de48190e"));
        }
    }
}
