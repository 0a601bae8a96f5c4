package com.umeng.ut.identity;

public class ByteConverter
{
  /** The four bytes of an int, most significant first. */
  public static byte[] getBytes(int value)
  {
    return new byte[] { (byte)(value >>> 24), (byte)(value >>> 16), (byte)(value >>> 8), (byte)value };
  }
}
