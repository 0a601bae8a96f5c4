package app.push;

/**
 * The codes of the push service's connection statistics: stat kinds, connect and bind results,
 * and the error codes. An error state's code is its range base plus the code NetworkErrorMapper
 * gives (SocketTimeoutException 105, UnknownHostException 107, other socket errors 101-110 or
 * 199, a wrapped failure 399), so fromCode(base + code) finds it.
 */
public enum ConnectionState {
    STATE_CONNECTED(1),
    STATE_ACTIVE(2),
    STATE_ERROR(3),
    SUCCESS(10),
    FAILED(11),
    BIND_SUCCESS(20),
    UNBIND_REASON_17(21),
    UNBIND_REASON_21(22),

    CONNECTION_CODE_RANGE(10000),
    NO_CODE(10000),
    CONNECT_FAILED(10101),
    HOST_UNKNOWN(10107),
    CONNECTION_ERROR(10199),

    SERVICE_CODE_RANGE(20000),
    UNKNOWN(20000),
    SERVICE_UNAVAILABLE(20105),
    NETWORK_DOWN(20109),
    NETWORK_LIMITED(20110),
    SERVER_ERROR(20199),
    OTHER_ERROR(20399),
    RATE_LIMITED(20499),
    SPECIAL_ERROR(20500),

    SERVICE_UNAVAILABLE_ALT(30105),
    NETWORK_DOWN_ALT(30109),
    NETWORK_LIMITED_ALT(30110),
    SERVER_ERROR_ALT(30199),
    OTHER_ERROR_ALT(30399),
    RATE_LIMITED_ALT(30499),
    SPECIAL_ERROR_ALT(30500);

    private final int code;

    ConnectionState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getValue() {
        return code;
    }

    /** A range's first code, to which an error code is added. */
    public int getBase() {
        return code;
    }

    /** The state with this code (a range marker shares its base with no state), or null. */
    public static ConnectionState fromCode(int code) {
        for (ConnectionState state : values()) {
            if (state.code == code && state != CONNECTION_CODE_RANGE && state != SERVICE_CODE_RANGE) {
                return state;
            }
        }
        return null;
    }
}
