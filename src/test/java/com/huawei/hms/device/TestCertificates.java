package com.huawei.hms.device;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

/** Test data: an EC root CA, a leaf it signed (both valid 2000-2100), a leaf signature. */
public final class TestCertificates {
    public static final String ROOT = "MIIBTzCB96ADAgECAgEBMAoGCCqGSM49BAMCMA8xDTALBgNVBAMMBHJvb3QwIBcNMDAwMTAxMDAwMDAwWhgPMjEwMDAxMDEwMDAwMDBaMA8xDTALBgNVBAMMBHJvb3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAAQ+hoYfiVWFTbP/Zgri4eXPf55OT0FCe72FS19hlXO1URws+Wyp00ucGkaw2XnC+T7p78WXNznK2l3vk8iFMDSwo0IwQDAPBgNVHRMBAf8EBTADAQH/MA4GA1UdDwEB/wQEAwICBDAdBgNVHQ4EFgQUh9Q9Xt9MAbkj5gFc35xn9KcUXiQwCgYIKoZIzj0EAwIDRwAwRAIgThqvoLdicSFVmbROsjFfC/7VSrKeTkvHqqSTDvZ+UfMCIE5B0JrOWQBuHFW4Ka2PE3iVuoaJAUXfEF6bw/06NMI7";
    public static final String LEAF = "MIIBbzCCARWgAwIBAgIBAjAKBggqhkjOPQQDAjAPMQ0wCwYDVQQDDARyb290MCAXDTAwMDEwMTAwMDAwMFoYDzIxMDAwMTAxMDAwMDAwWjAPMQ0wCwYDVQQDDARsZWFmMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEzeNkH2PireAfWjpBMy58aUigT/KH0VtH8dGR1CGqWyE3rOhyNPlrL/HyIfbEW14L8SpCAHMRTreH7FOyap6Fa6NgMF4wDAYDVR0TAQH/BAIwADAOBgNVHQ8BAf8EBAMCB4AwHQYDVR0OBBYEFDvOdrfY3ogMYyiGJ0sl8Qff7XAhMB8GA1UdIwQYMBaAFIfUPV7fTAG5I+YBXN+cZ/SnFF4kMAoGCCqGSM49BAMCA0gAMEUCIQCwQP+BoOwXtVEzgJ9CsJQzkoy4jsF48dVLtWZga/juRgIgFu9VMcTAuk0xFFfgUmXdqvmgji7rpYFexRBmffbog80=";
    /** The leaf key's SHA256withECDSA signature of the bytes of "payload". */
    public static final String PAYLOAD_SIGNATURE = "MEQCIAuSpIgtczRSvVqR8EcVYw9bQ0vPhLaMbZMUn3ElQQmAAiBhJ3kdQzFA0oOhV8RgIaiwAkzCIpKYJM8WfzX6YunpOg==";

    private TestCertificates() {
    }

    public static X509Certificate certificate(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
    }

    public static byte[] signature() {
        return Base64.getDecoder().decode(PAYLOAD_SIGNATURE);
    }
}
