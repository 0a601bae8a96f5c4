package com.umeng.ut.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

  /**
   * True when the active network is connected. A missing context or service, or a failed query,
   * counts as offline.
   */
  public static boolean isConnected(Context context) {
    try {
      ConnectivityManager manager =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = manager.getActiveNetworkInfo();
      return info != null && info.isConnected();
    } catch (Throwable e) {
      return false;
    }
  }
}
