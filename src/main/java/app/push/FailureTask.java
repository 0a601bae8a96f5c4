/*
 * A queued XMPushService job that holds one connection failure's error code and exception, and
 * hands both to the connection's service onError when it runs.
 */
package app.push;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.XMPushService;

class FailureTask extends XMPushService.Job {
    final PushConnection2 connection;
    final int errorCode;
    final Exception exception;

    FailureTask(PushConnection2 connection, int taskId, int errorCode, Exception exception) {
        // taskId goes to the XMPushService.Job base class.
        super(taskId);
        this.connection = connection;
        this.errorCode = errorCode;
        this.exception = exception;
    }

    // Task description
    @Override
    public String getDescription() {
        // Joins the error code and the exception's string form, so the description changes with
        // each failure.
        return DecryptString.decryptString("76fe4b7ac280ed09786a05a72dc5f06499a98a4fd7737d3b393529ceb97952f3") + errorCode + DecryptString.decryptString("53d16b8b67a05c52c9054aff2dd78bdf") + exception;
    }

    // Task body: forwards the failure to the connection's service
    @Override
    public void run() {
        connection.service.onError(errorCode, exception);
    }
}
