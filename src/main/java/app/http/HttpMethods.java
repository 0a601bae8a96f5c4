/*
 * Classifies HTTP method names by exact, case-sensitive string comparison against fixed names.
 * isBodyMethod matches five names, and isValidMethod accepts those five plus five others. Any
 * other string, including null, gets false.
 */
package app.http;

import com.decryptstringmanager.DecryptString;

public class HttpMethods {

    /**
     * 判断是否为需要body的方法或下列其他方法之一
     */
    public static boolean isValidMethod(String method) {
        // Reuses isBodyMethod, so a name added there also becomes valid.
        return isBodyMethod(method)
                || DecryptString.decryptString("2633bd295688aa5c7642b67276170614").equals(method) || DecryptString.decryptString("623c2cf86088027536158ade221c95c1").equals(method)
                || DecryptString.decryptString("32dbf8d94b4ae4c3f2911471553ac168").equals(method) || DecryptString.decryptString("f99b5faa66ce9536f141a26f3d4da63f").equals(method)
                || DecryptString.decryptString("02005cb944ae38ad322d442737ae91fb").equals(method);
    }

    /**
     * 判断是否是需要body的方法
     */
    public static boolean isBodyMethod(String method) {
        return DecryptString.decryptString("02ec6641da938515f5783fcf5de729b0").equals(method) || DecryptString.decryptString("086022c2f72651fbb8dfb1c62946b851").equals(method)
                || DecryptString.decryptString("0dedebe08c9042a5bdf09bbcb2695030").equals(method) || DecryptString.decryptString("898a1867a1d0315b650d0b173f7addc1").equals(method)
                || DecryptString.decryptString("5ddf0a5ef1abebed0843d164e0ae9bd7").equals(method);
    }
}
