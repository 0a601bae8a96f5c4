package interceptor;

/** One of the two interceptors that PushClient adds on creation. */
public class SystemInterceptor implements Interceptor {
}
