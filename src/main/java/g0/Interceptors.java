package g0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interceptors requests pass, in order. This app installs none.
 */
public class Interceptors {
    private static final List<Interceptor> INTERCEPTORS = new CopyOnWriteArrayList<Interceptor>();

    public static int size() {
        return INTERCEPTORS.size();
    }

    public static Interceptor get(int index) {
        return INTERCEPTORS.get(index);
    }
}
