package anet.channel.util;

/**
 * Negative result codes of the network layer and their messages.
 */
public class ErrorConstant {
    public static final int ERROR_REMOTE_CALL_FAIL = -103;
    public static final int ERROR_REQUEST_FAIL = -201;
    public static final int ERROR_REQUEST_TIME_OUT = -202;
    public static final int ERROR_REQUEST_CANCEL = -204;
    public static final int ERROR_DATA_LENGTH_NOT_MATCH = -206;
    public static final int ERROR_SOCKET_TIME_OUT = -401;
    public static final int ERROR_IO_EXCEPTION = -404;

    public static String getErrMsg(int code) {
        switch (code) {
            case ERROR_REMOTE_CALL_FAIL:
                return "remote call failed";
            case ERROR_REQUEST_FAIL:
                return "request failed";
            case ERROR_REQUEST_TIME_OUT:
                return "request timed out";
            case ERROR_REQUEST_CANCEL:
                return "request cancelled";
            case ERROR_DATA_LENGTH_NOT_MATCH:
                return "received length differs from content length";
            case ERROR_SOCKET_TIME_OUT:
                return "socket timed out";
            case ERROR_IO_EXCEPTION:
                return "network i/o failed";
            default:
                return "unknown error " + code;
        }
    }
}
