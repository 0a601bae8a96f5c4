package com.umeng.ut.utdid;

import android.content.Context;

/** The SDK's public entry: the device id, read through UtdidManager. */
public final class Utdid {
  private Utdid() {
  }

  /** The stored, legacy or generated id; the fixed fallback when none can be had. */
  public static String getUtdid(Context context) {
    return UtdidManager.getInstance().getUtdid(context);
  }
}
