package error;

/** A failed server call: the HTTP status (-1 when no answer came), its message and body. */
public class ApiError {
    private final int errorCode;
    private final String errorMessage;
    private final String errorBody;

    public ApiError(int errorCode, String errorMessage, String errorBody) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorBody = errorBody;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorBody() {
        return errorBody;
    }
}
