package app.push;

import android.net.Uri;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import java.io.UnsupportedEncodingException;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class UrlSigner {
  public UrlSigner() {
  }

  /**
   * The hash is Base64-encoded through Base64Codec, not hex. Every failure is logged and ends in
   * IllegalStateException, so this never returns null.
   */
  public static String digestHex(String input) {
    String logMessage = DecryptString.decryptString("76a1d8aea22f3b841aebdd9a8f575bf4ac59860f88f87f42d3e7268a4df10e8f");
    try {
      MessageDigest digest = MessageDigest.getInstance(DecryptString.decryptString("f3385a14386d9f4b624a04c0112cefb4"));
      byte[] hash = digest.digest(input.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9")));
      char[] chars = Base64Codec.encodeToChars(hash);
      return String.valueOf(chars);
    } catch (NoSuchAlgorithmException|UnsupportedEncodingException e) {
      Logger2.logErrorWithThrowable(logMessage, e);
    } catch (Exception e) {
      Logger2.logErrorWithThrowable(logMessage, e);
    }

    throw new IllegalStateException(DecryptString.decryptString("bfabbe76c2a81217b0d9355a9ad98771"));
  }

  /**
   * Joins with '&' in a fixed order: upper-cased method, encoded URL path, each parameter sorted
   * by key, then the secret. An empty or null secret is rejected.
   */
  public static String buildSignature(String method, String url, Map<String, String> params, String secret) {
    if(TextUtils.isEmpty(secret)) {
      throw new InvalidParameterException(DecryptString.decryptString("0f4d3b8896b0696a56984999b31ec4eef894327cb7fd88e6097912f5f75cdc07"));
    } else {
      ArrayList parts = new ArrayList();
      if(method != null) {
        parts.add(method.toUpperCase());
      }

      if(url != null) {
        Uri uri = Uri.parse(url);
        // Only the encoded path is signed; the scheme, host and query are left out.
        parts.add(uri.getEncodedPath());
      }

      if(params != null && !params.isEmpty()) {
        // Natural key order makes the signature independent of the caller's map order. A null key
        // would throw here.
        TreeMap sortedParams = new TreeMap(params);
        Iterator entryIterator = sortedParams.entrySet().iterator();

        while(entryIterator.hasNext()) {
          Map.Entry entry = (Map.Entry)entryIterator.next();
          String format = DecryptString.decryptString("5908c1d06e3e1f25f4fdd5e1d15e2464");
          parts.add(String.format(format, new Object[]{entry.getKey(), entry.getValue()}));
        }
      }

      parts.add(secret);
      StringBuilder builder = new StringBuilder();
      boolean first = true;
      Iterator partIterator = parts.iterator();

      while(partIterator.hasNext()) {
        String part = (String)partIterator.next();
        if(!first) {
          builder.append('&');
        }

        first = false;
        builder.append(part);
      }

      return digestHex(builder.toString());
    }
  }
}
