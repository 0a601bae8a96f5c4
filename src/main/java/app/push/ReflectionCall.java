/*
 * Loads a class by its stored name through RomUtils.loadClass2 and reflectively invokes a static
 * two-String method on it, returning its String result. On any exception it logs and returns the
 * second argument as the default.
 */
package app.push;

import app.log.Logger2;
import com.decryptstringmanager.DecryptString;

public class ReflectionCall {
    public static String getProperty(String s, String s2) {
        try {
            return (String) RomUtils.loadClass2(null, DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181")).getMethod(DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"), new Class[]{String.class, String.class}).invoke(null, new Object[]{s, s2});
        } catch (Exception e) {
            Logger2.logDebugMessage(DecryptString.decryptString("838b8381083f4edea3dee13fe8b1e876ab557b9562eca58988207a63aad6b6fa") + e);
        }
        return s2;
    }
}
