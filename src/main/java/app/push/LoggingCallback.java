/*
 * Turns each connection lifecycle callback (connecting, connected, disconnected, error) into one
 * trace line for the LogManager it was built with. Every callback ignores its conn argument and
 * reads the manager's shared dateFormat and connection fields at the moment it fires.
 */
package app.push;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;

import java.util.Date;

/**
 * Writes one trace line per connection state change. Each line carries the current time from
 * logManager.dateFormat and logManager.connection's hash code, so lines from different managers can
 * be told apart.
 */
class LoggingCallback implements ConnectionStateListener {
    /**
     * Read again on every callback, so connection must be non-null whenever a callback can fire;
     * otherwise the hashCode call throws NullPointerException.
     */
    final LogManager logManager;

    LoggingCallback(LogManager logManager) {
        this.logManager = logManager;
    }

    @Override
    public void onConnected(AbstractConnection conn) {
        // The hash code comes from logManager.connection, not from conn, so it names whichever
        // connection the manager holds when the callback runs.
        Logger2.logTraceMessage(DecryptString.decryptString("462c5710a3bcc5eb70f214db62343170") + this.logManager.dateFormat.format(new Date()) + DecryptString.decryptString("63ac45a342b697bd992c6c71d1234d5c6bc6c6cdedb7b60a0546dd16576792ea") + this.logManager.connection.hashCode() + DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
    }

    @Override
    public void onDisconnected(AbstractConnection conn, int errorId, Exception e) {
        // Only time and hash code are logged here. Only onConnectionError prints a stack trace.
        Logger2.logTraceMessage(DecryptString.decryptString("462c5710a3bcc5eb70f214db62343170") + this.logManager.dateFormat.format(new Date()) + DecryptString.decryptString("323a4be62a6fc334623929a422b3097be953595f08009dcb25c788aa353bd9a1") + this.logManager.connection.hashCode() + DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
    }

    @Override
    public void onConnectionError(AbstractConnection conn, Exception e) {
        // errorId and the exception passed to onDisconnected are not used; only the error callback
        // reports its exception.
        Logger2.logTraceMessage(DecryptString.decryptString("462c5710a3bcc5eb70f214db62343170") + this.logManager.dateFormat.format(new Date()) + DecryptString.decryptString("a892303dd47ffdbeea09b501872d1b1df31cdb71f9eb83ec37826ad31d0ae6a5aaeac1b0d7517a14ae74a60494972764") + this.logManager.connection.hashCode() + DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        // The stack trace goes to standard error through printStackTrace, not through Logger2; e
        // must be non-null or this line throws.
        e.printStackTrace();
    }

    @Override
    public void onConnecting(AbstractConnection conn) {
        Logger2.logTraceMessage(DecryptString.decryptString("462c5710a3bcc5eb70f214db62343170") + this.logManager.dateFormat.format(new Date()) + DecryptString.decryptString("ce36535f41467e786bb2b2e0b6e31d61f7a374395928292bfa0649bf8edc13c8") + this.logManager.connection.hashCode() + DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
    }
}
