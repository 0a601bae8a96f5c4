/*
 * Implements the remote request interface by turning each RemoteRequest into a RequestSession and
 * starting a RequestTask for it. sendAsync streams events to the caller's listener. sendStreamed
 * returns a ResponseImpl fed by its own ResponseListener, so the caller pulls the response from
 * it. sendSync builds on sendStreamed by reading that stream to the end on the calling thread.
 * Both asynchronous entry points log any failure and rethrow it as a RemoteException carrying the
 * original message.
 */
package app.net.request;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import anet.channel.bytes.ByteArray;
import anet.channel.util.ALog;
import anet.channel.util.StringUtils;

import com.decryptstringmanager.DecryptString;

import java.io.ByteArrayOutputStream;

import anetwork.channel.aidl.BodyInputStream;
import anetwork.channel.aidl.RequestListener;
import anetwork.channel.aidl.e_2;
import config.RequestConfig;
import config.RequestSession;
import setup.AppGlobals;
import remote.RemoteRequest;
import remote.RemoteResponse;
import remote.RequestHandle;
import remote.RequestResult;
import remoteimpl.RequestHandleImpl;
import remoteimpl.ResponseImpl;
import remoteimpl.ResponseListener;

public abstract class RemoteRequestStub extends e_2.Stub {

    /**
     * Public and mutable; it is read each time a session is created, so a change affects only
     * later requests.
     */
    public int maxRetries = 1;

    public RemoteRequestStub(Context paramContext) {
        // Global setup runs each time a stub is constructed, before any request can be sent
        // through it.
        AppGlobals.init(paramContext);
    }

    private RequestHandle executeRequest(RequestSession request, RequestListener callback) throws RemoteException {
        // The config pairs the listener with the session; start() launches the task, and its
        // result is wrapped in the handle returned to the caller.
        RequestTask requestTask = new RequestTask(request, new RequestConfig(callback, request));
        return new RequestHandleImpl(requestTask.start());
    }

    /**
     * Synchronous path. It issues the request through sendStreamed and drains the whole stream
     * into memory on the calling thread. It never throws: a RemoteException becomes status -103
     * and any other exception becomes -201.
     */
    private RequestResult buildResponse(RemoteRequest request) {
        RequestResult result = new RequestResult();
        try {
            // The cast holds because sendStreamed returns a ResponseImpl or throws.
            ResponseImpl response = (ResponseImpl) sendStreamed(request);
            BodyInputStream responseStream = response.getStream();
            if (responseStream != null) {
                // Presizes the buffer to the reported length when it is positive; otherwise it
                // starts at 1024 bytes and grows as data is written.
                ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream(responseStream.length() > 0 ? responseStream.length() : 1024);
                // One pooled 2048-byte buffer is reused for every read, and only the nextLen bytes
                // actually read are copied out.
                ByteArray bytesArray = anet.channel.bytes.ByteArrayPool.Holder.INSTANCE.retrieve(2048);
                int nextLen = 0;
                while ((nextLen = responseStream.read(bytesArray.getBuffer())) != -1) {
                    byteOutputStream.write(bytesArray.getBuffer(), 0, nextLen);
                }
                result.setBytes(byteOutputStream.toByteArray());
            }
            int responseCode = response.getStatusCode();
            // A negative status discards any bytes collected above; otherwise the response's body
            // object is also set on the result.
            if (responseCode < 0) {
                result.setBytes(null);
            } else {
                result.setBody(response.getBody());
            }
            result.setStatusCode(responseCode);
            result.setHeaders(response.getHeaders());
        } catch (RemoteException rpe) {
            result.setStatusCode(-103);
            String remoteMessage = rpe.getMessage();
            if (!TextUtils.isEmpty(remoteMessage)) {
                // The remote message is appended after a decoded separator, and only when it is
                // non-empty.
                result.setMsg(StringUtils.concatString(result.getMsg(), DecryptString.decryptString("10fa457fea968ef5c5866a500100498a"), remoteMessage));
            }
        } catch (Exception e) {
            result.setStatusCode(-201);
        }
        return result;
    }

    @Override
    public RequestHandle sendAsync(RemoteRequest request, RequestListener callback) throws RemoteException {
        try {
            // The caller's callback receives the events. sendStreamed builds its session with true
            // in this position.
            RequestSession requestSession = new RequestSession(request, maxRetries, false);
            return executeRequest(requestSession, callback);
        } catch (Exception e) {
            String TAG = DecryptString.decryptString("fa7cefdaf5843e6ba03a9a017caa2b4a6993cbbe81de2a2c3c65dce03bdcada7");
            String MSG = DecryptString.decryptString("be7abcc991e672d2c4f868c440020c34cd2574fa6a90388cabce98e41a382232");
            String reqUrl = request.url;
            ALog.e(TAG, MSG, reqUrl, e);
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public RequestResult sendSync(RemoteRequest request) throws RemoteException {
        return buildResponse(request);
    }

    @Override
    public RemoteResponse sendStreamed(RemoteRequest request) throws RemoteException {
        try {
            RequestSession requestSession = new RequestSession(request, maxRetries, true);
            ResponseImpl responseImpl = new ResponseImpl(requestSession);
            // The listener pushes events into responseImpl, which is why the object returned here
            // can be read as the response.
            RequestHandle requestHandle = executeRequest(requestSession, new ResponseListener(responseImpl, null, null));
            // The handle exists only after the task has started, so it is attached to the response
            // afterwards.
            responseImpl.setHandle(requestHandle);
            return responseImpl;
        } catch (Exception e) {
            String TAG = DecryptString.decryptString("fa7cefdaf5843e6ba03a9a017caa2b4a6993cbbe81de2a2c3c65dce03bdcada7");
            String MSG = DecryptString.decryptString("be7abcc991e672d2c4f868c440020c34cd2574fa6a90388cabce98e41a382232");
            String reqUrl = request.url;
            ALog.e(TAG, MSG, reqUrl, e);
            throw new RemoteException(e.getMessage());
        }
    }
}
