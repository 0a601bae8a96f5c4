package com.vivo.push.crypto;

import java.security.PublicKey;

/** Signs the client's messages and verifies the signatures of those it receives. */
public interface Signer {
    String sign(String body);

    PublicKey getPublicKey();

    boolean verify(byte[] body, PublicKey publicKey, byte[] signature);
}
