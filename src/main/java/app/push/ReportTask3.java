/*
 * Defers one PushStats.recordEvent call and passes the context, payload, type and extra captured
 * at construction when it runs.
 */
package app.push;

import android.content.Context;

class ReportTask3 implements Runnable {
    final Context context;
    final String payload;
    final int type;
    final String extra;

    ReportTask3(Context context, String payload, int type, String extra) {
        this.context = context;
        this.payload = payload;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void run() {
        PushStats.recordEvent(this.context, this.payload, this.type, this.extra);
    }
}
