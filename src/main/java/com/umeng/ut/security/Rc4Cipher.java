/*
 * Applies RC4 with a fixed key that is decoded at run time. initState runs the key schedule, and
 * crypt XORs the data with the keystream. Each transform call builds a fresh state, so the same
 * call both encrypts and decrypts. The input array is overwritten in place and also returned.
 */
package com.umeng.ut.security;

import com.decryptstringmanager.DecryptString;

public class Rc4Cipher
{
  // RC4 key schedule
  private static Rc4State initState(String key)
  {
    if (key == null)
      return null;
    Rc4State state = new Rc4State();
    for (int n = 0; n < 256; n++)
    {
      state.sbox[n] = n;
    }
    state.x = 0;
    state.y = 0;
    int i = 0;
    int keyIndex = 0;
    int j = 0;
    while (i < 256)
    {
      // An empty key makes charAt throw, which is caught and yields null, so transform then
      // returns null.
      try
      {
        char c = key.charAt(keyIndex);
        int[] sbox = state.sbox;
        int tmp = sbox[i];
        // j advances by the key char plus the current entry, mod 256. Key chars above 255 still
        // land in range because every term is non-negative.
        j = (c + tmp + j) % 256;
        sbox[i] = sbox[j];
        sbox[j] = tmp;
        keyIndex++;
        keyIndex %= key.length();
        i++;
      }
      catch (Exception e)
      {
        return null;
      }
    }
    return state;
  }

  private static byte[] crypt(byte[] data, Rc4State state)
  {
    if (data == null || state == null)
      return null;
    int x = state.x;
    int y = state.y;
    for (int i = 0; i < data.length; i++)
    {
      x++;
      x %= 256;
      int[] sbox = state.sbox;
      int tmp = sbox[x];
      y = (y + tmp) % 256;
      sbox[x] = sbox[y];
      sbox[y] = tmp;
      // After the swap, tmp (the old sbox[x]) sits at sbox[y], so the index is sbox[x]+sbox[y] mod
      // 256.
      int index = (sbox[x] + tmp) % 256;
      byte b = data[i];
      data[i] = (byte)(sbox[index] ^ b);
    }
    // Saving x and y lets a state continue its stream across calls, although transform uses each
    // state only once.
    state.x = x;
    state.y = y;
    return data;
  }

  public static byte[] transform(byte[] data)
  {
    if (data != null)
    {
      Rc4State state = initState(DecryptString.decryptString("c80e1948303133de005e30727e03b7c942ecbe2c1271819093894954e07edcf4d01b68ea88ee6da37160d67321003b81f79f8fa4c243fc8462ac24c4be045c5d6df780ce384621da1036c29cb783d841c021b9c148d482d71d59d86addd1f024aa90c0ec250cf2feffe9145946fca86fd252553152a803dc40e86ec6c2a164b744e21b0db43eaf411571e356aa13d52d5de6ba6bd9b63e15f823f5c7eee4c8a7d09dcee164e26abd50f2cc143dd4a95d565b2ce96763c11de67d816c05ce468b44d311c60787a899e75e8a01b59955c121b5f94032d8438a181fa7f27e0c04c9c13b90fcef5001bf9c534d346216eebc19a876ca68244355416b28d1566a0e82cd2574fa6a90388cabce98e41a382232"));
      if (state != null)
        return crypt(data, state);
    }
    // Null data or a failed key schedule gives null.
    return null;
  }

  private static class Rc4State
  {
    public int x;
    public int y;
    public int[] sbox = new int[256];
  }
}
