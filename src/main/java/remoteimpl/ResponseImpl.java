package remoteimpl;

import android.os.RemoteException;

import anet.channel.util.HttpHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import anetwork.channel.aidl.BodyInputStream;
import config.RequestSession;
import remote.RemoteResponse;
import remote.RequestHandle;

/**
 * A streamed response: the code and headers once they arrive, and the body as a stream that
 * ends when the request finishes.
 */
public class ResponseImpl implements RemoteResponse {
    private static final byte[] END = new byte[0];

    private final RequestSession session;
    private final CountDownLatch responded = new CountDownLatch(1);
    private volatile int statusCode;
    private volatile String message;
    private volatile Map<String, List<String>> headers = Collections.emptyMap();
    private volatile BodyStream stream;
    private volatile RequestHandle handle;

    public ResponseImpl(RequestSession session) {
        this.session = session;
    }

    void onResponseCode(int code, Map<String, List<String>> headers) {
        if (responded.getCount() == 0) {
            return;
        }
        statusCode = code;
        this.headers = headers;
        stream = new BodyStream(HttpHelper.parseContentLength(headers));
        responded.countDown();
    }

    void onData(byte[] data) {
        BodyStream body = stream;
        if (body != null) {
            body.chunks.add(data);
        }
    }

    void onFinished(int code, String message) {
        statusCode = code;
        this.message = message;
        BodyStream body = stream;
        if (body != null) {
            body.chunks.add(END);
        }
        responded.countDown();
    }

    private void awaitResponse() throws RemoteException {
        try {
            responded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RemoteException(session.url);
        }
    }

    @Override
    public BodyInputStream getStream() throws RemoteException {
        awaitResponse();
        return stream;
    }

    @Override
    public int getStatusCode() throws RemoteException {
        awaitResponse();
        return statusCode;
    }

    /** The message the request finished with; null before it finished. */
    public String getBody() {
        return message;
    }

    @Override
    public Map<String, List<String>> getHeaders() throws RemoteException {
        awaitResponse();
        return headers;
    }

    public void setHandle(RequestHandle handle) {
        this.handle = handle;
    }

    @Override
    public void cancel() {
        RequestHandle h = handle;
        if (h != null) {
            h.cancel();
        }
    }

    /** The body chunks as they arrive; END marks the finish. */
    private static final class BodyStream implements BodyInputStream {
        final LinkedBlockingQueue<byte[]> chunks = new LinkedBlockingQueue<byte[]>();
        private final int length;
        private byte[] current;
        private int position;

        BodyStream(int length) {
            this.length = length;
        }

        @Override
        public int length() {
            return length;
        }

        @Override
        public synchronized int read(byte[] buffer) throws RemoteException {
            try {
                while (current != END && (current == null || position == current.length)) {
                    current = chunks.take();
                    position = 0;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RemoteException(e.getMessage());
            }
            if (current == END) {
                return -1;
            }
            int n = Math.min(buffer.length, current.length - position);
            System.arraycopy(current, position, buffer, 0, n);
            position += n;
            return n;
        }
    }
}
