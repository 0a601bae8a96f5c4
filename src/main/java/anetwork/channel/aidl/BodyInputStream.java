package anetwork.channel.aidl;

import android.os.RemoteException;

/**
 * The body of a streamed response, read as it arrives.
 */
public interface BodyInputStream {
    /** The announced body length, 0 when unknown. */
    int length() throws RemoteException;

    /** Blocks until bytes arrive; returns how many were copied into buffer, or -1 at the end. */
    int read(byte[] buffer) throws RemoteException;
}
