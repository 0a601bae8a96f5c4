package anetwork.channel.aidl;

import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * The client's listener for one request: the response code with its headers, the body chunks
 * (index from 1, total = announced length or 0), then one finish with the final code.
 */
public interface RequestListener {
    void onResponseCode(int code, Map<String, List<String>> headers) throws RemoteException;

    void onDataReceived(int index, int total, byte[] data) throws RemoteException;

    void onFinished(int code, String message) throws RemoteException;
}
