/*
 * Supplies the TLS settings for a connection: one hostname verifier shared by every caller, and a
 * socket factory built fresh on each call from a certificate file in the app's assets. The asset
 * name is a brand string from GrsApp joined with a fixed suffix. That stream feeds a
 * CertificateStore, which backs the CertSocketFactory that is returned.
 */
package com.huawei.hms.framework.network.grs.h.ssl;

import android.content.Context;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import sslsocket.CertSocketFactory;
import sslsocket.CertificateStore;

/**
 * config ssl
 */

public class SslConfig {
    /**
     * Created once when the class loads, so getHostnameVerifier hands out the same instance on
     * every call.
     */
    private static final HostnameVerifier hostnameVerifier = new sslverify.HostnameVerifierImpl();

    /**
     * get HostnameVerifier.
     *
     * @return HostnameVerifier
     */
    public static HostnameVerifier getHostnameVerifier() {
        return hostnameVerifier;
    }

    /**
     * create ssl factory.
     *
     * @param ctx Context
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSocketFactory(Context ctx) {
        try {
            // certificate file in assets, named after the brand
            InputStream is = ctx
                    .getAssets()
                    .open(
                            GrsApp.getInstance().getBrand(DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382"))
                                    + DecryptString.decryptString("705bcb0b8124093dd43109719710b747"));
            CertificateStore trustStore = new CertificateStore(is, "");
            CertSocketFactory factory = new CertSocketFactory(trustStore);
            return factory;
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException pe) {
            // Any I/O, algorithm or key-management failure becomes an AssertionError, which is an
            // Error, so callers that catch only exceptions will not handle it.
            throw new AssertionError(pe);
        }
    }
}
