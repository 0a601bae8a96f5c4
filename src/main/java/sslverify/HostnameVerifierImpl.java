package sslverify;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks a TLS peer's host name as the platform's default verifier does.
 */
public class HostnameVerifierImpl implements HostnameVerifier {
    private final HostnameVerifier delegate = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return delegate.verify(hostname, session);
    }
}
