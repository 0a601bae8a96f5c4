/*
 * Front end for logging: each call builds a LogRecord, renders its header and message, and passes
 * that line plus the raw tag and text to a handler chain. The chain starts as a single
 * LogcatHandler unless setHandler replaces it. log and logThrowable drop levels below the
 * configured threshold, while info always prints; an OutOfMemoryError is caught and reported
 * instead of thrown. init sets threshold and tag and initializes the chain; until it runs, records
 * carry a null tag.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

public class Logger2 {
  private String tag;

  private int level = 4;

  private LogHandler handler = new LogcatHandler();

  private LogRecord createRecord(int logLevel, String module, String text, Throwable throwable) {
    // Depth 8 picks the stack frame whose file and line are reported; adding or removing calls
    // between the logging caller and LogRecord's stack capture changes which frame that is.
    LogRecord logRecord = new LogRecord(8, tag, logLevel, module);
    logRecord.append(text);
    logRecord.appendThrowable(throwable);
    return logRecord;
  }

  private void reportFailure() {
    try {
      Log.e(
          DecryptString.decryptString("861950ca6f9032b037bc4b639628bfec39f083aece504ae391f7f3523ab2d9ba"),
          DecryptString.decryptString("69aa1b8dde075daaa48969297a5ef5158e8072325faacb2d8c61cfc80b1885c6"));
    } catch (Throwable th) {
    }
  }

  public LogHandler getHandler() {
    return this.handler;
  }

  public Logger2() {
  }

  public void log(int i, String str, String str2) {
    try {
      if (isLoggable(i)) {
        LogRecord createRecord = createRecord(i, str, str2, null);
        this.handler.print(createRecord.getHeader() + createRecord.getMessageText(), i, str, str2);
      }
    } catch (OutOfMemoryError unused) {
      reportFailure();
    }
  }

  public void init(Context context, int i, String str) {
    this.level = i;
    this.tag = str;
    this.handler.init(context, DecryptString.decryptString("736cab7701fb201181512991fa7f533a"));
  }

  public void setHandler(LogHandler logHandler) {
    this.handler = logHandler;
  }

  public void info(String str, String str2) {
    try {
      LogRecord createRecord = createRecord(4, str, str2, null);
      // Unlike log, info ignores isLoggable and puts a newline between header and message.
      this.handler.print(createRecord.getHeader() + "\n" + createRecord.getMessageText(), 4, str, str2);
    } catch (OutOfMemoryError unused) {
      reportFailure();
    }
  }

  public boolean isLoggable(int i) {
    // Example: with the default threshold 4, level 3 is dropped and 4 or higher passes.
    return i >= this.level;
  }

  public void logThrowable(int i, String str, String str2, Throwable th) {
    try {
      if (isLoggable(i)) {
        LogRecord createRecord = createRecord(i, str, str2, th);
        this.handler.print(createRecord.getHeader() + createRecord.getMessageText(), i, str, str2 + "\n" + Log.getStackTraceString(th));
      }
    } catch (OutOfMemoryError unused) {
      reportFailure();
    }
  }
}
