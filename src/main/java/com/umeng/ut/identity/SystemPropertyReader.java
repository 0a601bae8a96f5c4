/*
 * Reads a value by reflection, calling a static method that takes two Strings on a class whose
 * name is decoded at run time, and passes the key and a default.
 */
package com.umeng.ut.identity;

import com.decryptstringmanager.DecryptString;

import com.umeng.ut.security.UtLog;

class SystemPropertyReader
{
  static String get(String key, String value)
  {
    try
    {
      Class<?> readerClass = Class.forName(DecryptString.decryptString("1502d47d7e863607b6f06050bd8b57558085e20c8abba12a4610c82ac0706181"));
      value = (String)readerClass.getMethod(DecryptString.decryptString("6f157dd831a9df6bc33946b7f900124b"), String.class, String.class).invoke(readerClass, key, value);
    }
    catch (Exception e)
    {
      // When any lookup or invocation fails, the caller's default is kept and returned.
      UtLog.logTraceError("", e, new Object[0]);
    }
    return value;
  }
}
