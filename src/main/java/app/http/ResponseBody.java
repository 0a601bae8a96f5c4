package app.http;

import okio.BufferedSource;

/**
 * A response's body, read from its source; the reader closes it.
 */
public abstract class ResponseBody {

    public abstract BufferedSource source();
}
