package com.decryptstringmanager;

/**
 * Stand-in for the app's string-hiding helper. It decodes nothing: every hidden string stays the
 * hex key that the code holds, so channel names, keys and actions are those keys.
 */
public final class DecryptString {
    private DecryptString() {
    }

    public static String decryptString(String s) {
        return s;
    }
}
