package remote;

import android.os.RemoteException;

import java.util.List;
import java.util.Map;

import anetwork.channel.aidl.BodyInputStream;

/**
 * A response whose body is streamed. The getters wait until the response code is known.
 */
public interface RemoteResponse {
    /** The body, or null when the request ended without a response. */
    BodyInputStream getStream() throws RemoteException;

    /** The HTTP code, or after the end the final code (negative on failure). */
    int getStatusCode() throws RemoteException;

    Map<String, List<String>> getHeaders() throws RemoteException;

    void cancel();
}
