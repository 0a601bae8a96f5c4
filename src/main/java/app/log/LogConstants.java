/*
 * Holds one public, non-final static string tag, computed by DecryptString when the class loads.
 */
package app.log;

import com.decryptstringmanager.DecryptString;

public final class LogConstants {
    /**
     * TAG for logging.
     */
    public static String TAG = DecryptString.decryptString("cfb8cd9cd4faf70059c2b3396bf148f4");
}
