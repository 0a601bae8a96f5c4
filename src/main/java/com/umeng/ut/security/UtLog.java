/*
 * Sends messages to the Android log only when one of two static flags is set: debugEnabled for
 * logError, logDebug and logBlank, and traceEnabled for logTrace and logTraceError. Both flags
 * start false by default. Each message is formatted from a text plus alternating key/value
 * arguments. The tag is built from the calling frame's simple class name and method name, the
 * process id and the thread id.
 */
package com.umeng.ut.security;

import android.text.TextUtils;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

public class UtLog
{
  private static boolean debugEnabled;
  private static boolean traceEnabled;

  private static StackTraceElement findCallerElement()
  {
    try
    {
      // Walks the stack from the top and returns the first non-native frame outside Thread and
      // UtLog, which is the code that called the logging method.
      for (StackTraceElement element : Thread.currentThread().getStackTrace())
        if ((!element.isNativeMethod()) && (!element.getClassName().equals(Thread.class.getName())) && (!element.getClassName().equals(UtLog.class.getName())))
          return element;
    }
    catch (Throwable t)
    {
    }
    return null;
  }

  private static String formatPair(Object key, Object value)
  {
    // A null key or value is formatted as an empty string.
    Object[] args = { key == null ? "" : key, value == null ? "" : value };
    return String.format(DecryptString.decryptString("ac6b404690e841031fbe4d584c6305e5"), args);
  }

  private static String format(String message, Object... args)
  {
    // Only when both are null is the result empty. A null message alone is replaced by a decoded
    // default text.
    if ((message == null) && (args == null))
      return "";
    StringBuilder builder = new StringBuilder();
    String text = message == null ? DecryptString.decryptString("941521ae544cea3be15a18867b8d97e1") : message;
    int i = 0;
    builder.append(String.format(DecryptString.decryptString("e95bd225b7cbd43f668b98dc6a636c68"), new Object[] { text }));
    if (args != null)
    {
      int length = args.length;
      // Consumes arguments two at a time as key/value pairs, with a decoded separator after each
      // pair that has more arguments behind it. With a, b, c, the pair (a,b) and a separator are
      // added, then the leftover c is appended raw.
      while (true)
      {
        int next = i + 1;
        if (next >= args.length)
          break;
        builder.append(formatPair(args[i], args[next]));
        if (next < length - 1)
          builder.append(DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e"));
        i = next + 1;
      }
      if (i == args.length - 1)
        builder.append(args[i]);
    }
    return builder.toString();
  }

  public static void logError(String message, Throwable throwable, Object... args)
  {
    if (debugEnabled)
      Log.e(buildTag(), format(message, args), throwable);
  }

  public static void logDebug(String message, Object... args)
  {
    if (debugEnabled)
      Log.d(buildTag(), format(message, args));
  }

  public static boolean isDebugEnabled()
  {
    return debugEnabled;
  }

  public static void logTraceError(String message, Throwable throwable, Object... args)
  {
    if (traceEnabled)
      Log.e(buildTag(), format(message, args), throwable);
  }

  public static void logTrace(String message, Object... args)
  {
    if (traceEnabled)
      Log.d(buildTag(), format(message, args));
  }

  public static void logBlank()
  {
    // No arguments are passed, so args is an empty array and the line holds only the decoded
    // default message.
    if (debugEnabled)
      Log.d(buildTag(), format(null));
  }

  private static String buildTag()
  {
    StackTraceElement element = findCallerElement();
    String className;
    String methodName;
    if (element != null)
    {
      String fullClassName = element.getClassName();
      // Keeps the simple name after the last dot. A name without a dot stays whole, because
      // lastIndexOf returns -1.
      className = !TextUtils.isEmpty(fullClassName) ? fullClassName.substring(fullClassName.lastIndexOf('.') + 1) : "";
      methodName = element.getMethodName();
    }
    else
    {
      methodName = "";
      className = "";
    }
    String pid = String.valueOf(android.os.Process.myPid());
    String threadId = "" + Thread.currentThread().getId();
    String prefix = DecryptString.decryptString("cc40bb71d16b71803d71b3fb068a6c1c");
    String separator = DecryptString.decryptString("bf94639fcfb884ad35ef6d5e5dd5303c");
    // The tag is the prefix followed by class, method, pid and thread id, joined by the decoded
    // separator.
    return prefix + className + separator + methodName + separator + pid + separator + threadId;
  }
}
