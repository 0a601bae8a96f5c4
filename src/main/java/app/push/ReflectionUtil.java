package app.push;

import java.lang.reflect.Method;

/**
 * Calls a method found by its name through reflection. Any failure (class or method missing,
 * arguments that do not fit, an exception inside the call) gives null.
 */
public class ReflectionUtil {

    /**
     * Calls the public static method of the named class whose parameters take the arguments.
     */
    public static Object invokeStaticMethodByName(String className, String methodName, Object... args) {
        try {
            Class<?> cls = RomUtils.loadClass2(null, className);
            return findMethod(cls, methodName, args).invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Calls the public method of the object whose parameters take the arguments.
     */
    public static Object invokeMethodQuietly(Object target, String methodName, Object... args) {
        try {
            return findMethod(target.getClass(), methodName, args).invoke(target, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first public method with that name and as many parameters as arguments, each non-null
     * argument an instance of its parameter type. A primitive parameter takes any non-null
     * argument; invoke rejects one of the wrong box type.
     */
    private static Method findMethod(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        for (Method method : cls.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                fits = args[i] == null ? !types[i].isPrimitive() : types[i].isPrimitive() || types[i].isInstance(args[i]);
            }
            if (fits) {
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
