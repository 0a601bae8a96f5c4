/*
 * Produces a hex HMAC signature of a string. sign builds a key from a decoded constant, hmacToHex
 * runs the HMAC over the key and data bytes, and hmac follows the standard HMAC construction on
 * top of digest. digest hashes with a MessageDigest algorithm whose name is decoded at run time.
 * Failures return a fixed decoded string instead of throwing.
 */
package com.umeng.ut.security;

import com.decryptstringmanager.DecryptString;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil
{
  private static final char[] HEX_DIGITS = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102 };

  private static String hmacToHex(String key, String data)
  {
    try
    {
      // getBytes uses the platform default charset, so non-ASCII text yields bytes that depend on
      // that charset.
      byte[] mac = hmac(key.getBytes(), data.getBytes());
      if (mac != null)
        return toHexString(mac);
    }
    catch (Exception e)
    {
      UtLog.logDebug("", e);
    }
    // This is reached when hmac returns null or throws, and callers get this constant in place of
    // a signature.
    return DecryptString.decryptString("7d49525cc6d7c8be10c37c23fc1ce8b0cd2574fa6a90388cabce98e41a382232");
  }

  private static byte[] digest(byte[] input)
  {
    // Null input, or an algorithm that cannot be found, gives null. hmac then throws a
    // NullPointerException, which hmacToHex catches.
    if (input == null)
      return null;
    try
    {
      MessageDigest messageDigest = MessageDigest.getInstance(DecryptString.decryptString("2414ea6628df379c708ecf73ba64daa9"));
      messageDigest.update(input);
      byte[] result = messageDigest.digest();
      return result;
    }
    catch (Exception e)
    {
      UtLog.logError("", e);
    }
    return null;
  }

  // HMAC built on digest(): 64-byte block, inner pad 0x36, outer pad 0x5c
  private static byte[] hmac(byte[] key, byte[] data)
    throws NoSuchAlgorithmException
  {
    int blockSize = 64;
    byte[] innerPad = new byte[blockSize];
    byte[] outerPad = new byte[blockSize];
    for (int i = 0; i < blockSize; i++)
    {
      innerPad[i] = 54;
      outerPad[i] = 92;
    }
    byte[] paddedKey = new byte[blockSize];
    // A key longer than the block is hashed first. A shorter one is zero-filled to 64 bytes, so a
    // 3-byte key becomes those 3 bytes followed by 61 zeros.
    if (key.length > blockSize)
      key = digest(key);
    for (int i = 0; i < key.length; i++)
    {
      paddedKey[i] = key[i];
    }
    if (key.length < blockSize)
    {
      for (int i = key.length; i < blockSize; i++)
      {
        paddedKey[i] = 0;
      }
    }
    byte[] innerKey = new byte[blockSize];
    for (int i = 0; i < blockSize; i++)
    {
      innerKey[i] = (byte)(paddedKey[i] ^ innerPad[i]);
    }
    byte[] innerInput = new byte[data.length + blockSize];
    for (int i = 0; i < blockSize; i++)
    {
      innerInput[i] = innerKey[i];
    }
    for (int i = 0; i < data.length; i++)
    {
      innerInput[i + blockSize] = data[i];
    }
    // The inner hash covers the padded key XOR the inner pad, followed by the message. Its length,
    // whatever the algorithm produces, sizes the outer input below.
    byte[] innerHash = digest(innerInput);
    byte[] outerKey = new byte[blockSize];
    for (int i = 0; i < blockSize; i++)
    {
      outerKey[i] = (byte)(paddedKey[i] ^ outerPad[i]);
    }
    byte[] outerInput = new byte[innerHash.length + blockSize];
    for (int i = 0; i < blockSize; i++)
    {
      outerInput[i] = outerKey[i];
    }
    for (int i = 0; i < innerHash.length; i++)
    {
      outerInput[i + blockSize] = innerHash[i];
    }
    return digest(outerInput);
  }

  private static String buildKey()
  {
    byte[] keyBytes = DecryptString.decryptString("c80e1948303133de005e30727e03b7c942ecbe2c1271819093894954e07edcf4cd2574fa6a90388cabce98e41a382232").getBytes();
    try
    {
      int i = 0;
      while (i < 32)
      {
        // Adds the index to each of the first 32 bytes with byte wraparound, so byte 0 is
        // unchanged and byte 31 gets 31 added. A decoded string shorter than 32 bytes throws here,
        // null is returned, and hmacToHex then falls back to its constant.
        keyBytes[i] = (byte)(keyBytes[i] + i);
        i += 1;
      }
      // The key passed on is the hex text of these bytes, so it is twice as many characters as
      // there are bytes.
      return toHexString(keyBytes);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  public static String sign(String data)
  {
    return hmacToHex(buildKey(), data);
  }

  private static String toHexString(byte[] bytes)
  {
    if (bytes == null)
      return "";
    StringBuilder builder = new StringBuilder(bytes.length * 2);
    int i = 0;
    while (i < bytes.length)
    {
      // The high nibble comes first, then the low one: byte 0xAF maps to the table entries at
      // indexes 10 and 15.
      builder.append(HEX_DIGITS[((bytes[i] & 0xF0) >>> 4)]);
      builder.append(HEX_DIGITS[(bytes[i] & 0xF)]);
      i += 1;
    }
    return builder.toString();
  }
}
