package com.umeng.ut.core.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.ut.security.DigestUtil;
import com.umeng.ut.security.UtLog;
import com.umeng.ut.utdid.SignatureVerifier;
import com.umeng.ut.utdid.UtdidManager;
import com.umeng.ut.utdid.UtdidStorage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The id upload. Once the report cooldown has passed, it posts the cached id, signed with
 * DigestUtil, to the id server and checks the signed answer, which may assign a server id and a
 * new interval. The server's address is the manifest meta-data {@link #SERVER_KEY}.
 */
public class RequestTask implements Runnable {
  public static final String SERVER_KEY = "utdid_server";
  /** The request's and the answer's signature header. */
  public static final String SIGN_HEADER = "sign";

  private final Context context;

  public RequestTask(Context context) {
    this.context = context;
  }

  @Override
  public void run() {
    try {
      String utdid = UtdidManager.getInstance().getCachedUtdid();
      String server = serverUrl();
      if (TextUtils.isEmpty(utdid) || TextUtils.isEmpty(server)
          || !UtdidStorage.getInstance(context).shouldReportNow()) {
        return;
      }
      SignedResponse response = post(server, utdid);
      boolean accepted = response != null && SignatureVerifier.verifyAndCheck(response);
      UtLog.logDebug("", "accepted", accepted);
    } catch (Throwable e) {
      UtLog.logDebug("", e);
    }
  }

  private String serverUrl() throws PackageManager.NameNotFoundException {
    Bundle meta = context.getPackageManager()
        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
    return meta == null ? null : meta.getString(SERVER_KEY);
  }

  /** Answers null when the server does not answer 200. */
  private static SignedResponse post(String server, String utdid) throws Exception {
    byte[] body = utdid.getBytes(StandardCharsets.UTF_8);
    HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
    try {
      int timeout = (int) UtdidManager.getTimeout();
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      connection.setDoOutput(true);
      connection.setRequestMethod("POST");
      connection.setRequestProperty(SIGN_HEADER, DigestUtil.sign(utdid));
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body);
      }
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        return null;
      }
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
          data.write(buffer, 0, n);
        }
      }
      return new SignedResponse(data.toByteArray(), connection.getHeaderField(SIGN_HEADER));
    } finally {
      connection.disconnect();
    }
  }
}
