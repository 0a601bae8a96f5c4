package com.umeng.ut.core.network;

import com.umeng.ut.security.DigestUtil;

/** The id server's answer: its body and the signature the server sent with it. */
public class SignedResponse {
  public final byte[] data;
  public final String signature;

  public SignedResponse(byte[] data, String signature) {
    this.data = data;
    this.signature = signature;
  }

  /** The signature must be DigestUtil's signature of the content, as the request's is. */
  public static boolean verifySignature(String content, String signature) {
    return signature != null && signature.equals(DigestUtil.sign(content));
  }
}
