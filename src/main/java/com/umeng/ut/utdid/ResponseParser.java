/*
 * Parses a JSON response body into a ResponseParser whose code field holds the status found at the
 * top level. When a nested object carries both an identifier string and a numeric interval, it
 * passes them to UtdidStorage.saveRefreshTime while parsing. Any parse failure is logged and
 * leaves the result with its default code of -1.
 */
package com.umeng.ut.utdid;

import android.content.Context;

import com.decryptstringmanager.DecryptString;
import com.umeng.ut.core.ContextHolder;
import com.umeng.ut.security.UtLog;

import org.json.JSONObject;

class ResponseParser {

  /**
   * Stays -1 when the status key is absent or parsing throws, so isValidCode rejects such a
   * result.
   */
  int code = -1;

  /**
   * Never returns null; a malformed or empty body yields a result with code -1 and stores nothing.
   */
  static ResponseParser parse(String cnt) {
    String m_m_k = DecryptString.decryptString("7b819be396b56e6b1a800aa5024f242d");
    String m_r_k = DecryptString.decryptString("e3fd995e7ebd335829db469645c75409");
    String o_k = DecryptString.decryptString("65596d1c7d5febf04794968b1407d21b");
    String r_c_k = DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25");
    ResponseParser res = new ResponseParser();

    try {
      JSONObject root = new JSONObject(cnt);
      if (root.has(r_c_k)) {
        res.code = root.getInt(r_c_k);
      }
      if (root.has(o_k)) {
        JSONObject object = root.getJSONObject(o_k);
        // Both fields must be present, so a response with only one of them changes no stored
        // state.
        if (object != null && object.has(m_r_k) && object.has(m_m_k)) {
          String utdid = object.getString(m_r_k);
          long nextInterval = object.getLong(m_m_k);
          Context context = ContextHolder.getInstance().getContext();
          // saveRefreshTime stores the interval only when it is positive and the identifier only
          // when its length is 2 to 128 and it differs from a fixed excluded value.
          UtdidStorage.getInstance(context).saveRefreshTime(utdid, nextInterval);
        }
      }
      UtLog.logDebug(DecryptString.decryptString("dcd99dce786125060c6f6f449d37da54"), DecryptString.decryptString("35c8213d3e8cc99dde0e6f0920bf039f"), cnt);
    } catch (Throwable e) {
      UtLog.logDebug("", e.toString());
    }

    return res;
  }

  /**
   * Accepts any non-negative code except 10012; for example 0 passes, while -1 (the parse default)
   * and 10012 fail.
   */
  static boolean isValidCode(int code) {
    return (code >= 0) && (code != 10012);
  }


}
