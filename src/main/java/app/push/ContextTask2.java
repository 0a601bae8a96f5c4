/*
 * Adds nothing to AlarmScheduler; it only passes the Context to its constructor.
 */
package app.push;

import android.content.Context;

class ContextTask2 extends AlarmScheduler {
    public ContextTask2(Context ctx) {
        super(ctx);
    }
}
