package app.push;

/**
 * A named value, such as one request parameter (StringPair; read by RequestSender and
 * RemoteConfig).
 */
public interface Keyed {
    String getKey();

    String getValue();
}
