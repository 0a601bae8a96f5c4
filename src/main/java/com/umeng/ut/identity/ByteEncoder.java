package com.umeng.ut.identity;

import android.util.Base64;

/** Base64 text of bytes; the flags are android.util.Base64's (2 = no line wrap). */
public class ByteEncoder
{
  public static String encodeToString(byte[] data, int flags)
  {
    return Base64.encodeToString(data, flags);
  }

  public static String encode(byte[] data, int flags)
  {
    return encodeToString(data, flags);
  }
}
