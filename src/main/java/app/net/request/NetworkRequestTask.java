/*
 * Sends a request over the network. When the session allows cookies, it first merges in a stored
 * cookie for the session's cache key. All response events go to a ResponseCallback, which reads
 * and updates this task's fields. cancel sets a flag that stops a run that has not yet started,
 * and cancels the active call when one is present.
 */
package app.net.request;

import android.text.TextUtils;

import anet.channel.request.Cancelable;
import anet.channel.request.Request;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.StringUtils;

import com.decryptstringmanager.DecryptString;

import java.util.Map;

import cookie.CookieSync;

public class NetworkRequestTask implements CancellableTask {

  RequestContext context;
  Request request;
  /**
   * Volatile and null-checked in cancel, so a cancel only reaches a call that is already visible
   * here.
   */
  volatile Cancelable activeCall = null;
  /**
   * Set by ResponseCallback from the response headers and reported as the total length with each
   * data chunk.
   */
  int contentLength = 0;
  /**
   * Incremented by ResponseCallback before each chunk is delivered, so numbering starts at 1.
   */
  int receivedChunks = 0;
  private volatile boolean cancelled = false;

  public NetworkRequestTask(RequestContext context) {
    this.context = context;
    request = context.session.getRequest();
  }

  @Override
  public void cancel() {
    cancelled = true;
    if (activeCall != null) {
      activeCall.cancel();
    }
  }

  @Override
  public void run() {
    if (cancelled) {
      return;
    }

    if (context.session.shouldUseCookie()) {
      final String cookie = CookieSync.getCookie(context.session.getCacheKey());
      if (!TextUtils.isEmpty(cookie)) {
        final Request.Builder builder = request.newBuilder();
        Map<String, String> headers = request.getHeaders();
        String cookieOrigin = headers.get(DecryptString.decryptString("0ad0949caf27ddc92f182f64d65890c4"));
        // An existing cookie header is kept, and the stored cookie is appended after a decoded
        // separator; with no existing header, the stored cookie is used alone.
        builder.addHeader(DecryptString.decryptString("0ad0949caf27ddc92f182f64d65890c4"), TextUtils.isEmpty(cookieOrigin) ? cookie : StringUtils.concatString(cookieOrigin, DecryptString.decryptString("9a74578e269c540779e3488565bc34cd"), cookie));
        // Replaces the field so later steps, including the result built in ResponseCallback, see
        // the request with the merged cookie.
        request = builder.build();
      }
    }

    RequestStatistic statistic = request.a;
    statistic.degraded = 2;
    // Time from the statistic's request start to just before the connection is opened.
    statistic.sendBeforeTime = System.currentTimeMillis() - statistic.reqStart;
    anet.channel.session.HttpConnector.connect(request, new ResponseCallback(this));
  }
}
