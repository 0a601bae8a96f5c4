/*
 * Turns an exception into an ErrorResult holding a ConnectionState and, for some states only, a
 * message. Each of the four mappers rejects null, takes a NestedException's wrapped error when one
 * is held, gets an int code from NetworkErrorMapper.errorCodeOf, and maps that code by its own
 * rules. mapException and mapConnectionException add the code to a range base and look the sum up
 * with fromCode. mapServiceException and mapFallbackException use a fixed table of codes. The
 * message combines the simple class name with a detail message and is set only for the states each
 * mapper lists; in every other case it stays null.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.net.UnknownHostException;

final class ExceptionMapper {
    // Maps exceptions to ErrorResult with code and message
    static class ErrorResult {
        ConnectionState code;
        String message;
    }

    static ErrorResult mapException(Exception e) {
        // Handle NestedException
        Throwable t = e;
        checkNotNull(e);
        if (e instanceof NestedException) {
            NestedException ne = (NestedException) e;
            // A wrapper whose getWrappedError() is null is mapped as itself.
            if (ne.getWrappedError() != null) t = ne.getWrappedError();
        }
        ErrorResult er = new ErrorResult();
        String msg = t.getMessage();
        // Prefers the cause's message and falls back to the exception's own, so a
        // NestedException's wrapped error is described by its cause when it has one.
        String causeMsg = t.getCause() != null ? t.getCause().getMessage() : msg;
        String fmt = t.getClass().getSimpleName() + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + causeMsg;
        int code = NetworkErrorMapper.errorCodeOf(t);
        if (code != 0) {
            // Map to ConnectionState code range
            er.code = ConnectionState.fromCode(ConnectionState.SERVICE_CODE_RANGE.getBase() + code);
        }
        // A zero code, or a sum that fromCode does not map (null), ends as UNKNOWN, the only state
        // that gets a message here.
        if (er.code == null) er.code = ConnectionState.UNKNOWN;
        if (er.code == ConnectionState.UNKNOWN) er.message = fmt;
        return er;
    }

    private static void checkNotNull(Exception e) {
        if (e == null) throw new NullPointerException();
    }

    static ErrorResult mapConnectionException(Exception e) {
        Throwable t = e;
        checkNotNull(e);
        if (e instanceof NestedException) {
            NestedException ne = (NestedException) e;
            if (ne.getWrappedError() != null) t = ne.getWrappedError();
        }
        ErrorResult er = new ErrorResult();
        String msg = t.getMessage();
        String causeMsg = t.getCause() != null ? t.getCause().getMessage() : msg;
        int code = NetworkErrorMapper.errorCodeOf(t);
        String fmt = t.getClass().getSimpleName() + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + causeMsg;
        if (code != 0) {
            er.code = ConnectionState.fromCode(ConnectionState.CONNECTION_CODE_RANGE.getBase() + code);
            // A failed connect whose cause is an UnknownHostException is narrowed to HOST_UNKNOWN,
            // which carries no message.
            if (er.code == ConnectionState.CONNECT_FAILED) {
                Throwable cause = t.getCause();
                if (cause != null && cause instanceof UnknownHostException) {
                    er.code = ConnectionState.HOST_UNKNOWN;
                }
            }
        } else {
            // Code 0 gives NO_CODE instead of a lookup, and NO_CODE is one of the three states
            // that get a message.
            er.code = ConnectionState.NO_CODE;
        }
        ConnectionState c = er.code;
        if (c == ConnectionState.CONNECTION_ERROR || c == ConnectionState.NO_CODE || c == ConnectionState.CONNECT_FAILED)
            er.message = fmt;
        return er;
    }

    static ErrorResult mapServiceException(Exception e) {
        Throwable t = e;
        checkNotNull(e);
        if (e instanceof NestedException) {
            NestedException ne = (NestedException) e;
            if (ne.getWrappedError() != null) t = ne.getWrappedError();
        }
        ErrorResult er = new ErrorResult();
        String msg = t.getMessage();
        // The cause's message replaces the exception's own whenever a cause exists, even if that
        // message is null.
        if (t.getCause() != null) msg = t.getCause().getMessage();
        int code = NetworkErrorMapper.errorCodeOf(t);
        String fmt = t.getClass().getSimpleName() + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + msg;
        ConnectionState c;
        switch (code) {
            case 105:
                c = ConnectionState.SERVICE_UNAVAILABLE;
                er.code = c;
                break;
            case 199:
                c = ConnectionState.SERVER_ERROR;
                er.code = c;
                break;
            case 499:
                er.code = ConnectionState.RATE_LIMITED;
                // Code 499 becomes RATE_LIMITED, unless the message starts with the given prefix,
                // in which case it becomes SPECIAL_ERROR, which gets no message.
                if (msg.startsWith(DecryptString.decryptString("d77c3ec58e657b21b5d9a2fb4435bd1765c2c38e8c413caee866a0c988112c7c6b7be9501f72d26be9791977826f05219e55cddd87632274b27eff6e0bc38288"))) {
                    er.code = ConnectionState.SPECIAL_ERROR;
                }
                break;
            case 109:
                er.code = ConnectionState.NETWORK_DOWN;
                break;
            case 110:
                er.code = ConnectionState.NETWORK_LIMITED;
                break;
            default:
                er.code = ConnectionState.OTHER_ERROR;
        }
        c = er.code;
        if (c == ConnectionState.SERVER_ERROR || c == ConnectionState.OTHER_ERROR || c == ConnectionState.RATE_LIMITED)
            er.message = fmt;
        return er;
    }

    static ErrorResult mapFallbackException(Exception e) {
        Throwable t = e;
        checkNotNull(e);
        if (e instanceof NestedException) {
            NestedException ne = (NestedException) e;
            if (ne.getWrappedError() != null) t = ne.getWrappedError();
        }
        ErrorResult er = new ErrorResult();
        // Unlike mapServiceException, this mapper keeps the exception's own message and never uses
        // the cause's, for both the prefix test and the stored message.
        String msg = t.getMessage();
        int code = NetworkErrorMapper.errorCodeOf(t);
        String fmt = t.getClass().getSimpleName() + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + msg;
        // Same code table as mapServiceException, mapped to the matching _ALT states.
        switch (code) {
            case 105:
                er.code = ConnectionState.SERVICE_UNAVAILABLE_ALT;
                break;
            case 199:
                er.code = ConnectionState.SERVER_ERROR_ALT;
                break;
            case 499:
                er.code = ConnectionState.RATE_LIMITED_ALT;
                if (msg.startsWith(DecryptString.decryptString("d77c3ec58e657b21b5d9a2fb4435bd1765c2c38e8c413caee866a0c988112c7c6b7be9501f72d26be9791977826f05219e55cddd87632274b27eff6e0bc38288"))) {
                    er.code = ConnectionState.SPECIAL_ERROR_ALT;
                }
                break;
            case 109:
                er.code = ConnectionState.NETWORK_DOWN_ALT;
                break;
            case 110:
                er.code = ConnectionState.NETWORK_LIMITED_ALT;
                break;
            default:
                er.code = ConnectionState.OTHER_ERROR_ALT;
        }
        ConnectionState c = er.code;
        if (c == ConnectionState.SERVER_ERROR_ALT || c == ConnectionState.OTHER_ERROR_ALT || c == ConnectionState.RATE_LIMITED_ALT)
            er.message = fmt;
        return er;
    }
}
