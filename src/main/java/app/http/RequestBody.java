package app.http;

import java.io.IOException;

import okio.BufferedSink;

/**
 * A request's body: its content type, its length in bytes and its bytes.
 */
public abstract class RequestBody {

    public abstract MediaType contentType();

    public abstract long contentLength();

    public abstract void writeTo(BufferedSink sink) throws IOException;
}
