/*
 * Turns a network failure into a numeric error code, using the exception type and, for socket
 * errors, text found in the message. A NestedException is unwrapped first, and it sets the
 * fallback code returned for unrecognised types.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetworkErrorMapper {
    public NetworkErrorMapper() {
        super();
    }

    /**
     * Examples: a SocketTimeoutException gives 105 and an UnknownHostException 107. A
     * SocketException whose message matches nothing gives 199. A plain IOException gives 0, and a
     * NestedException wrapping that IOException gives 399. A null error throws, since getMessage
     * is called on it.
     */
    public static int errorCodeOf(Throwable error) {
        int fallbackCode = 0;
        if ((error instanceof NestedException)) {
            fallbackCode = 399;
            if (((NestedException) error).getWrappedError() != null) {
                error = ((NestedException) error).getWrappedError();
            }
        }

        // When a cause is present, its message replaces the exception's own, so the text checks
        // below read the cause's message.
        String message = error.getMessage();
        if (error.getCause() != null) {
            message = error.getCause().getMessage();
        }

        int code = 199;
        if ((error instanceof SocketTimeoutException)) {
            code = 105;
        } else {
            if ((error instanceof SocketException)) {
                // A SocketException with no message keeps the default 199.
                if (message == null) {
                    return code;
                }
                // The checks run in order and the first match wins. Two of them test how the
                // message ends rather than whether it contains the text. No match leaves 199.
                if (message.indexOf(DecryptString.decryptString("8c98cf6495efb0458b8570dad94861154519c6445781138f85a188a246ba88ee")) != -1) {
                    code = 102;
                } else if (message.indexOf(DecryptString.decryptString("13f5c137fe080d8744290254d023619909306b1baeb4f00be00b3342b5054784")) != -1) {
                    code = 103;
                } else if (message.indexOf(DecryptString.decryptString("563d510a9eb9e12b9575d0b78100b2a9135fe57351d1f1bb2dce8d6023952cf1")) != -1) {
                    code = 105;
                } else if (message.endsWith(DecryptString.decryptString("b7efa112370f35624707d673ca912a9538e6b7f5d699bbf118b1af27e31da857"))) {
                    code = 101;
                } else if (message.indexOf(DecryptString.decryptString("aa3959232d6253270c741f3b7d7080c508f1a80348ab0c70e8bd307440252145")) != -1) {
                    code = 109;
                } else if (message.indexOf(DecryptString.decryptString("418ad0e0146d983d35c2743045aa7c9e")) != -1) {
                    code = 110;
                } else if (message.indexOf(DecryptString.decryptString("6d8778c731918c441e18f9c091a826dccd2574fa6a90388cabce98e41a382232")) != -1) {
                    code = 104;
                } else if (message.endsWith(DecryptString.decryptString("1cf02cd260516491757a7b4f40cefb43bbb6ef59267b4a32fbfae03d29af1625"))) {
                    code = 106;
                }

                return code;
            } else {
                if ((error instanceof UnknownHostException)) {
                    return 107;
                }

                // 399 when the original error was a NestedException, otherwise 0
                return fallbackCode;
            }
        }

        // Only the SocketTimeoutException branch gets here, and it returns 105.
        return code;
    }
}
