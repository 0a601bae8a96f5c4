/*
 * Turns a signed response into a yes or no: it decodes the bytes to text, checks the signature
 * over that text, and only then parses it with ResponseParser. Parsing also saves any refresh
 * data, so an unverified body never changes stored state.
 */
package com.umeng.ut.utdid;

import com.decryptstringmanager.DecryptString;
import com.umeng.ut.core.network.SignedResponse;
import com.umeng.ut.security.UtLog;

public class SignatureVerifier {
  public static boolean verifyAndCheck(SignedResponse resp) {
    String script = "";
    try {
      // If decoding throws, script stays empty and is still passed to the signature check.
      script = new String(resp.data, DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9"));
    } catch (Exception e) {
      UtLog.logDebug("", e);
    }
    if (SignedResponse.verifySignature(script, resp.signature)) {
      ResponseParser res = ResponseParser.parse(script);
      return ResponseParser.isValidCode(res.code);
    }
    return false;
  }
}
