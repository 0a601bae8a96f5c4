/*
 * Splits an address string into host and port at the last occurrence of a separator. It keeps a
 * caller-given default port when no usable port follows, and toString joins the parts back
 * together. toInetSocketAddress runs parse and builds a socket address from the result.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.net.InetSocketAddress;

public final class HostPort {
    private String host;
    private int port;

    public HostPort(String str, int i) {
        this.host = str;
        this.port = i;
    }

    public static InetSocketAddress toInetSocketAddress(String str, int i) {
        HostPort parse = parse(str, i);
        return new InetSocketAddress(parse.getHost(), parse.getPort());
    }

    public static HostPort parse(String str, int i) {
        // Because the search runs from the end, only text after the final separator is read as the
        // port; any earlier separators stay in the host.
        int lastIndexOf = str.lastIndexOf(DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79"));
        if (lastIndexOf != -1) {
            String substring = str.substring(0, lastIndexOf);
            try {
                int parseInt = Integer.parseInt(str.substring(lastIndexOf + 1));
                // A zero, negative or non-numeric suffix leaves the default in i, but the host is
                // still cut at the separator below.
                if (parseInt > 0) {
                    i = parseInt;
                }
            } catch (NumberFormatException e) {
            }
            str = substring;
        }
        return new HostPort(str, i);
    }

    public int getPort() {
        return this.port;
    }

    public String getHost() {
        return this.host;
    }

    @Override
    public String toString() {
        // A port of zero or less prints the host alone, with no separator.
        if (this.port > 0) {
            return this.host + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79") + this.port;
        }
        return this.host;
    }
}
