package app.push;

import com.decryptstringmanager.DecryptString;

/**
 * A ping: a packet with code 0 to the ping target. An empty frame from the server reads as one.
 */
public class PassThroughFilter extends PushPacket {
    public PassThroughFilter() {
        setAction(DecryptString.decryptString("88d7ebe65cf697dc7c1525fd9959567c"), null);
    }
}
