package com.vivo.push.crypto;

/** A holder of the client's secret cipher key. */
public interface CipherKeyProvider {
}
