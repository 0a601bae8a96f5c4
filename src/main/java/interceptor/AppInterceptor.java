package interceptor;

/** One of the two interceptors that PushClient adds on creation. */
public class AppInterceptor implements Interceptor {
}
