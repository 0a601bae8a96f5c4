/*
 * A link in a handler chain: print writes the raw message to Android logcat at the given priority,
 * under a fixed prefix joined with the given tag, then forwards all four arguments to the next
 * handler if one is set. init does no work of its own and only forwards.
 */
package com.huawei.hms.base.log;

import android.content.Context;
import android.util.Log;

import com.decryptstringmanager.DecryptString;

public class LogcatHandler implements LogHandler {
  private LogHandler next;

  public LogcatHandler() {
  }

  @Override // com.huawei.hms.base.log.LogHandler
  public void init(Context context, String str) {
    LogHandler logHandler = this.next;
    if (logHandler != null) {
      logHandler.init(context, str);
    }
  }

  @Override // com.huawei.hms.base.log.LogHandler
  public void setNext(LogHandler logHandler) {
    this.next = logHandler;
  }

  @Override // com.huawei.hms.base.log.LogHandler
  public void print(String str, int i, String str2, String str3) {
    Log.println(i, DecryptString.decryptString("2edc0f43af312e1b1fa9c53536a8fb30") + str2, str3);
    LogHandler logHandler = this.next;
    if (logHandler != null) {
      logHandler.print(str, i, str2, str3);
    }
  }
}
