package com.huawei.hms.base.log;

import android.content.Context;

/**
 * One link of Logger2's handler chain: each handler prints a record and may pass it to the next.
 */
public interface LogHandler {
  void init(Context context, String name);

  void setNext(LogHandler next);

  /**
   * text is the formatted header plus message; tag and message are the raw parts.
   */
  void print(String text, int level, String tag, String message);
}
