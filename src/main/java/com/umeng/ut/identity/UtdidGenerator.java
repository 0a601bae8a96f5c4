/*
 * Returns an identifier string. It first tries two stored values read through
 * SystemPropertyReader, then a reflective call on another class, and only when all of these are
 * empty builds a new one from time and randomness. A generated id is not stored here, so each call
 * that finds nothing stored produces a different value.
 */
package com.umeng.ut.identity;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.util.Random;

public class UtdidGenerator
{
  private static String generateId()
  {
    int seconds = (int)(System.currentTimeMillis() / 1000L);
    int nanos = (int)System.nanoTime();
    int random1 = new Random().nextInt();
    int random2 = new Random().nextInt();
    byte[] secondsBytes = ByteConverter.getBytes(seconds);
    byte[] nanosBytes = ByteConverter.getBytes(nanos);
    byte[] random1Bytes = ByteConverter.getBytes(random1);
    byte[] random2Bytes = ByteConverter.getBytes(random2);
    byte[] idBytes = new byte[16];
    // The 16 bytes are laid out as seconds, truncated nanoTime, then two random ints, four bytes
    // each, before ByteEncoder turns them into a string.
    System.arraycopy(secondsBytes, 0, idBytes, 0, 4);
    System.arraycopy(nanosBytes, 0, idBytes, 4, 4);
    System.arraycopy(random1Bytes, 0, idBytes, 8, 4);
    System.arraycopy(random2Bytes, 0, idBytes, 12, 4);
    return ByteEncoder.encode(idBytes, 2);
  }

  public static String getUtdid()
  {
    String id = readStoredId();
    if (StringUtils2.isEmpty(id))
      id = generateId();
    return id;
  }

  private static String readStoredId()
  {
    String first = SystemPropertyReader.get(DecryptString.decryptString("08e0f3c3c42fd88f324588b6a0ea91d1c887b4d6ac5c89e47a2b8de0acdb80f3"), "");
    String id = first;
    // The second key is read only when the first gives an empty value.
    if (TextUtils.isEmpty(first))
      id = SystemPropertyReader.get(DecryptString.decryptString("2255862f6861fb594d5c66e74b4b297923daece5583b3bfd40c25af4f51027fa"), "");
    return TextUtils.isEmpty(id) ? readFromSdkClass() : id;
  }

  private static String readFromSdkClass()
  {
    String id = "";
    try
    {
      id = (String)Class.forName(DecryptString.decryptString("f24615663253ffe072630061c88ac403edbb73b074e090a291c1505b52c24fa6c02b3495f7ca44f71af2c2f0bb1cadec")).getMethod(DecryptString.decryptString("05f8bbc0beb903858e61b1ee7b36ff42"), new Class[0]).invoke(null, new Object[0]);
    }
    catch (Throwable t)
    {
    }
    // On any failure, including a missing class, this stays empty, so getUtdid generates a new id.
    // A null returned by the call is treated as empty there too.
    return id;
  }
}
