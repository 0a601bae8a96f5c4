package sslsocket;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * The certificates that a TLS connection trusts: a key store of the platform's default type read
 * from a stream, and the trust managers over it.
 */
public class CertificateStore {
    private final TrustManager[] trustManagers;

    /**
     * A store that cannot be read, or holds no valid certificate data, is an IOException.
     */
    public CertificateStore(InputStream in, String password) throws IOException, NoSuchAlgorithmException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(in, password.toCharArray());
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            trustManagers = factory.getTrustManagers();
        } catch (KeyStoreException | CertificateException e) {
            throw new IOException(e);
        }
    }

    public TrustManager[] getTrustManagers() {
        return trustManagers;
    }
}
