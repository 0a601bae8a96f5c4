package com.umeng.ut.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

public class SecurityTest {
  @Test
  public void rc4IsItsOwnInverse() {
    byte[] plain = "device id 0123456789".getBytes();
    byte[] sealed = Rc4Cipher.transform(plain.clone());
    assertFalse(Arrays.equals(plain, sealed));
    assertArrayEquals(plain, Rc4Cipher.transform(sealed));
    assertNull(Rc4Cipher.transform(null));
  }

  @Test
  public void signEndsInItsFallbackUnderTheHiddenDigestName() {
    String fallback = "7d49525cc6d7c8be10c37c23fc1ce8b0cd2574fa6a90388cabce98e41a382232";
    assertEquals(fallback, DigestUtil.sign("a"));
    assertEquals(fallback, DigestUtil.sign(""));
  }
}
