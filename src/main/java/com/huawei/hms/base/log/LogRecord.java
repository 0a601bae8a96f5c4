/*
 * Builds one log entry. The constructor snapshots the time, thread id, process id, and the file
 * and line of the stack frame at the given depth; callers then append message text, and the header
 * and message are rendered apart or together. Each rendering builds a fresh StringBuilder, so
 * reading a record never changes it; only append and appendThrowable do.
 */
package com.huawei.hms.base.log;

import android.util.Log;

import com.decryptstringmanager.DecryptString;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogRecord {
  private String fileName;

  private int lineNumber;

  private String tag;

  private int level;

  private long timestamp = 0;

  private long threadId = 0;

  private int pid;

  private final StringBuilder message = new StringBuilder();

  /**
   * Index into the current thread's stack trace; if the trace is no longer than this, fileName
   * stays null and lineNumber stays 0.
   */
  private int depth;

  /**
   * Default label, replaced in the constructor only by a non-null module argument.
   */
  private String module = DecryptString.decryptString("713c8bfd0db8eb32ed04548946a92a3e");

  /**
   * Levels 3 to 6 map to fixed names; any other value falls back to its decimal text, e.g. 7
   * becomes "7".
   */
  public static String levelName(int i) {
    if (i == 3) {
      return DecryptString.decryptString("c5f073814a58c76da4715260348736e7");
    }
    if (i == 4) {
      return DecryptString.decryptString("f6ab47189aa1384854c8399c7d055a20");
    }
    if (i == 5) {
      return DecryptString.decryptString("03b19e3bb4f7931606582d641c4dc7f2");
    }
    return i != 6 ? String.valueOf(i) : DecryptString.decryptString("f475a84e5683e22427e7a079100baa14");
  }

  private StringBuilder appendMessage(StringBuilder sb) {
    sb.append(' ');
    sb.append(this.message.toString());
    return sb;
  }

  /**
   * Called only from the constructor, so every field it sets reflects when the record was created,
   * not when it is printed.
   */
  private LogRecord capture() {
    this.timestamp = System.currentTimeMillis();
    Thread currentThread = Thread.currentThread();
    this.threadId = currentThread.getId();
    this.pid = android.os.Process.myPid();
    StackTraceElement[] stackTrace = currentThread.getStackTrace();
    if (stackTrace.length > this.depth) {
      StackTraceElement stackTraceElement = stackTrace[this.depth];
      this.fileName = stackTraceElement.getFileName();
      this.lineNumber = stackTraceElement.getLineNumber();
    }
    return this;
  }

  private StringBuilder appendHeader(StringBuilder sb) {
    // The header takes the form [time level/module/tag pid:threadId fileName:lineNumber]; a new
    // formatter is made on each call, so no formatter instance is shared between threads.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DecryptString.decryptString("157e25320619db8b2687e94430e39d3f230c9fe188ba4bc55021fab4aebef3bd"), Locale.getDefault());
    sb.append('[');
    sb.append(simpleDateFormat.format(Long.valueOf(this.timestamp)));
    String levelName = levelName(this.level);
    sb.append(' ');
    sb.append(levelName);
    sb.append('/');
    sb.append(this.module);
    sb.append('/');
    sb.append(this.tag);
    sb.append(' ');
    sb.append(this.pid);
    sb.append(':');
    sb.append(this.threadId);
    sb.append(' ');
    sb.append(this.fileName);
    sb.append(':');
    sb.append(this.lineNumber);
    sb.append(']');
    return sb;
  }

  LogRecord(int stackDepth, String logTag, int logLevel, String logModule) {
    this.depth = stackDepth;
    this.tag = logTag;
    this.level = logLevel;
    if (logModule != null) {
      this.module = logModule;
    }
    capture();
  }

  public <T> LogRecord append(T t) {
    this.message.append(t);
    return this;
  }

  public LogRecord appendThrowable(Throwable th) {
    // With a null throwable, as Logger2 passes for plain messages, Log.getStackTraceString gives
    // an empty string, so only the newline is added.
    append(Character.valueOf('\n')).append(Log.getStackTraceString(th));
    return this;
  }

  public String getMessageText() {
    StringBuilder sb = new StringBuilder();
    appendMessage(sb);
    return sb.toString();
  }

  public String getHeader() {
    StringBuilder sb = new StringBuilder();
    appendHeader(sb);
    return sb.toString();
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    appendHeader(sb);
    appendMessage(sb);
    return sb.toString();
  }
}
