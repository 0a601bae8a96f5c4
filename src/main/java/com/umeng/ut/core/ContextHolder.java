package com.umeng.ut.core;

import android.content.Context;

/**
 * Process-wide holder of the application context that UtdidStorage sets and the upload and the
 * response parser read.
 */
public class ContextHolder {
  private static final ContextHolder INSTANCE = new ContextHolder();
  private volatile Context context;

  private ContextHolder() {
  }

  public static ContextHolder getInstance() {
    return INSTANCE;
  }

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }
}
