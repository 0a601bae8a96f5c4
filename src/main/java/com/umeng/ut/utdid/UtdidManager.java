/*
 * Process-wide singleton holding the identifier in memory once UtdidStorage has produced one. The
 * first successful getUtdid caches the value and starts a background RequestTask if the network is
 * connected. Later calls return the cached value without touching storage or the network. When
 * storage yields nothing, a fixed fallback string is returned but not cached, so the next call
 * tries storage again.
 */
package com.umeng.ut.utdid;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.umeng.ut.core.ContextHolder;
import com.umeng.ut.core.network.RequestTask;
import com.umeng.ut.core.util.NetworkUtil;
import com.umeng.ut.security.UtLog;

public class UtdidManager {

  private static final UtdidManager INSTANCE = new UtdidManager();
  private String utdid = "";
  /**
   * Given in milliseconds and read through getTimeout; nothing shown changes it.
   */
  private static long TIMEOUT_MS = 3000L;

  private UtdidManager() {
  }

  public static UtdidManager getInstance() {
    return INSTANCE;
  }

  public static long getTimeout() {
    return TIMEOUT_MS;
  }

  /**
   * Does nothing when no identifier is cached or the device is offline; the task runs on a new
   * thread so the caller is not blocked, and failures are only logged.
   */
  private void requestUpload() {
    UtLog.logBlank();

    if (TextUtils.isEmpty(utdid)) {
      return;
    }

    try {
      Context context = ContextHolder.getInstance().getContext();
      if (!NetworkUtil.isConnected(context)) {
        return;
      }

      RequestTask task = new RequestTask(context);
      (new Thread(task)).start();

    } catch (Throwable e) {
      UtLog.logDebug("", e);
    }
  }

  /**
   * Synchronized so that concurrent first callers do not each load from storage and start an
   * upload.
   */
  synchronized String getUtdid(Context paramContext) {
    if (!TextUtils.isEmpty(utdid)) {
      return utdid;
    }
    try {
      UtdidStorage storage = UtdidStorage.getInstance(paramContext);
      String realUtdid = storage.getValue();
      if (!TextUtils.isEmpty(realUtdid)) {
        utdid = realUtdid;
        // Reached only on the call that first fills the cache, so at most one upload is started
        // per process through this path.
        requestUpload();
        return utdid;
      }
    } catch (Throwable e) {
      UtLog.logError(DecryptString.decryptString("f3eb2e51bad6fc06955f7d969e970bc7"), e);
    }

    return DecryptString.decryptString("61fac0421c5bdc984d3da5ae97b384802a1d928ee3f0006bd5357154030d3f68");
  }

  /**
   * Returns the empty string until getUtdid has succeeded once.
   */
  public synchronized String getCachedUtdid() {
    return utdid;
  }
}
