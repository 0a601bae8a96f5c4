/*
 * Builds dynamic proxies for a single type, and checks whether a collection holds a token, with a
 * suffixed fallback that applies only on some build types.
 */
package app.proxy;

import android.os.Build;

import com.decryptstringmanager.DecryptString;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyFactory {
    public static <T> T newProxy(Class<T> type, InvocationHandler handler) {
        if (handler == null) {
            // A null handler gives null instead of an exception, so callers must check the result.
            return null;
        }

        // The proxy uses ProxyFactory's class loader and implements only type, so type must be an
        // interface visible to that loader, or newProxyInstance throws IllegalArgumentException.
        Object proxy = Proxy.newProxyInstance(
                ProxyFactory.class.getClassLoader(),
                new Class<?>[]{type},
                handler
        );
        return type.cast(proxy);
    }

    // On the listed build types, the token with a suffix appended also counts as contained.
    public static boolean containsEntry(Collection<String> entries, String token) {
        // The suffixed lookup runs only when the exact token is absent and Build.TYPE matches one
        // of the two listed values. A null entries collection throws NullPointerException.
        return entries.contains(token)
                || (isListedBuildType() && entries.contains(token + DecryptString.decryptString("449d560299e1437166347a4d369e3de9")));
    }

    private static boolean isListedBuildType() {
        String buildType = Build.TYPE;
        return DecryptString.decryptString("1d6cd976834298eecee2be5676327cdd").equals(buildType)
                || DecryptString.decryptString("b224579c2677941c7179e15a232ca2f0").equals(buildType);
    }
}
