package app.push;

/**
 * The push service's environment mode, which picks the default server host (ClientConfig). The
 * app runs in the default mode 1; modes 2 and 3 are other environments.
 */
final class RuntimeFlags {
    static int mode = 1;

    static boolean isModeTwo() {
        return mode == 2;
    }

    static boolean isModeThree() {
        return mode == 3;
    }
}
