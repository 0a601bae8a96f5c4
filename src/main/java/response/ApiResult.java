package response;

import error.ApiError;

/** The result of a server call: its result on success, else its error. */
public class ApiResult<T> {
    private final T result;
    private final ApiError error;

    private ApiResult(T result, ApiError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> ApiResult<T> success(T result) {
        return new ApiResult<>(result, null);
    }

    public static <T> ApiResult<T> error(ApiError error) {
        return new ApiResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public ApiError getError() {
        return error;
    }
}
