/*
 * Static helpers for checking X.509 certificates: loading one from a keystore in the app assets,
 * parsing Base64 text or a JSON array of it, matching subject-name fields, verifying a signature
 * over data, and validating a chain. verifyChain starts from a given certificate's public key,
 * requires each list entry to be currently valid and signed by the previous key, then requires
 * every entry but the last to be a CA allowed to sign certificates. Expected failures are logged
 * through HMSLog and returned as null or false; only loadCertificate lets other throwables escape,
 * after closing its stream.
 */
package com.huawei.hms.device;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.support.log.common.Base64;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class CertificateVerifier {
  /**
   * Searches the upper-cased text for name followed by a fixed marker, so a lower-case name never
   * matches. The value runs from one character past the name up to the next end marker found in s
   * from that point, or to the end of s. Returns null when the name is absent.
   */
  private static String extractField(String s, String name) {
    String upperCase = s.toUpperCase(Locale.getDefault());
    int indexOf = upperCase.indexOf(name + DecryptString.decryptString("30d1208337e7f3ab0a7de9d25c6a6e7f"));
    if (indexOf == -1) {
      return null;
    }
    int indexOf2 = s.indexOf(DecryptString.decryptString("41502441b96a0f47ff614b7d5cd6685e"), indexOf);
    int length = indexOf + name.length() + 1;
    if (indexOf2 != -1) {
      return s.substring(length, indexOf2);
    }
    return s.substring(length);
  }

  /**
   * Same as loadCertificate, with a fixed alias.
   */
  public static X509Certificate loadDefaultCertificate(Context context) {
    return loadCertificate(context, DecryptString.decryptString("1d0df96b07a47c109de0342b35df6a40"));
  }

  /**
   * Opens a fixed keystore file from the app assets and returns the entry under alias str only if
   * it is an X509Certificate within its validity period. A null context, an empty alias, a missing
   * alias, a non-X.509 entry, or any keystore, I/O or certificate error gives null.
   */
  public static X509Certificate loadCertificate(Context context, String str) {
    String decryptString = DecryptString.decryptString("7a82889f5c008f536abdc762e554b365");
    if (context == null || TextUtils.isEmpty(str)) {
      HMSLog.e(decryptString, DecryptString.decryptString("cbde221c51304dcf6e320522c8128478"));
      return null;
    }
    InputStream inputStream = null;
    try {
      KeyStore instance = KeyStore.getInstance(DecryptString.decryptString("2e691470b17ebe5daeb0335d0942dc65"));
      inputStream = context.getAssets().open(DecryptString.decryptString("b345dae370cf4ebb8fd8e6f81ebc9c1b"));
      instance.load(inputStream, "".toCharArray());
      // A missing alias also tells HMSPackageManager to use the old certificate before returning
      // null.
      if (!instance.containsAlias(str)) {
        HMSLog.e(decryptString, DecryptString.decryptString("9b04fe619305599469db1bd8238585f6d3ca6c5999904424dd7e4aac68fc2ac3") + str);
        HMSPackageManager.getInstance(context).setUseOldCertificate(true);
        IOUtils.closeQuietly(inputStream);
        return null;
      }
      Certificate certificate = instance.getCertificate(str);
      if (!(certificate instanceof X509Certificate)) {
        IOUtils.closeQuietly(inputStream);
        return null;
      }
      X509Certificate x509Certificate = (X509Certificate) certificate;
      // checkValidity throws CertificateExpiredException or CertificateNotYetValidException, both
      // CertificateExceptions, so an out-of-date certificate lands in the catch below and yields
      // null.
      x509Certificate.checkValidity();
      IOUtils.closeQuietly(inputStream);
      return x509Certificate;
    } catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException e) {
      HMSLog.e(decryptString, DecryptString.decryptString("0767d4fe29a69cd1741db37290daf0dc") + e.getMessage());
      IOUtils.closeQuietly(inputStream);
      return null;
    } catch (Throwable th) {
      IOUtils.closeQuietly(inputStream);
      throw th;
    }
  }

  /**
   * Base64-decodes the text before parsing; empty input or malformed Base64 yields null.
   */
  public static X509Certificate parseCertificate(String str) {
    if (TextUtils.isEmpty(str)) {
      return null;
    }
    try {
      return parseCertificate(Base64.decode(str));
    } catch (IllegalArgumentException e) {
      HMSLog.e(DecryptString.decryptString("7a82889f5c008f536abdc762e554b365"), DecryptString.decryptString("5b55dcf037c73bd4cf881b2a197f42bb56436b880f4135723e0cf933bb4f9312") + e.getMessage());
      return null;
    }
  }

  /**
   * Returns null when the factory rejects the bytes.
   */
  public static X509Certificate parseCertificate(byte[] bArr) {
    try {
      return (X509Certificate) CertificateFactory.getInstance(DecryptString.decryptString("4201fb6cbdf61598fb82a2d7b61c9d38")).generateCertificate(new ByteArrayInputStream(bArr));
    } catch (CertificateException e) {
      HMSLog.e(DecryptString.decryptString("7a82889f5c008f536abdc762e554b365"), DecryptString.decryptString("f56b241f9f816f0b94644a29eecb2b582690ed4c33f98ef7b6325d08195e8e48") + e.getMessage());
      return null;
    }
  }

  /**
   * getBasicConstraints returns -1 for a non-CA, and keyUsage index 5 is keyCertSign. Example:
   * basic constraints 0 with bit 5 set gives true; the same certificate with bit 5 clear, or with
   * a key usage array of length 5 or less, gives false.
   */
  public static boolean isCaCertificate(X509Certificate x509Certificate) {
    if (x509Certificate == null || x509Certificate.getBasicConstraints() == -1) {
      return false;
    }
    boolean[] keyUsage = x509Certificate.getKeyUsage();
    // A certificate without a key usage extension yields null here
    if (keyUsage == null || 5 >= keyUsage.length) {
      return false;
    }
    return keyUsage[5];
  }

  /**
   * True only when the value of a fixed subject field equals str exactly.
   */
  public static boolean verifyPrimarySubjectField(X509Certificate x509Certificate, String str) {
    return matchSubjectField(x509Certificate, DecryptString.decryptString("ccd3c3c37bde187762a47bf26be54dbd"), str);
  }

  /**
   * Encodes the data with a fixed charset and Base64-decodes the signature before delegating; an
   * encoding or decoding error gives false.
   */
  public static boolean verifySignature(X509Certificate x509Certificate, String str, String str2) {
    try {
      return verifySignature(x509Certificate, str.getBytes(DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9")), Base64.decode(str2));
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      HMSLog.e(DecryptString.decryptString("7a82889f5c008f536abdc762e554b365"), DecryptString.decryptString("2f5c351617980416aa22df5e2b64c634f541d549fdbbc5b860a4b5b81f9cb3b6") + e.getMessage());
      return false;
    }
  }

  /**
   * Example: for list [A, B], A must verify against x509Certificate's key and B against A's key,
   * so the list must run from the certificate issued by x509Certificate downward. A null or empty
   * list, a null entry, or any validity or signature failure gives false.
   */
  public static boolean verifyChain(X509Certificate x509Certificate, List<X509Certificate> list) {
    if (list == null || list.size() == 0) {
      return false;
    }
    String decryptString = DecryptString.decryptString("7a82889f5c008f536abdc762e554b365");
    if (x509Certificate == null) {
      HMSLog.e(decryptString, DecryptString.decryptString("931312c4c960b2da34cd6238f48536ed61f9b279f0e0c5af273e9cc28034459a"));
      return false;
    }
    PublicKey publicKey = x509Certificate.getPublicKey();
    for (X509Certificate x509Certificate2 : list) {
      if (x509Certificate2 == null) {
        return false;
      }
      try {
        x509Certificate2.checkValidity();
        x509Certificate2.verify(publicKey);
        // Advancing the key here makes each entry the issuer for the next one.
        publicKey = x509Certificate2.getPublicKey();
      } catch (CertificateException | NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException | SignatureException e) {
        HMSLog.e(decryptString, DecryptString.decryptString("56c8baa4a8853842bde3db9332186f90") + e.getMessage());
        return false;
      }
    }
    return verifyCaConstraints(list);
  }

  /**
   * The algorithm comes from the certificate's own signature, not from the caller; an unknown
   * algorithm, an unusable key or a malformed signature gives false.
   */
  public static boolean verifySignature(X509Certificate x509Certificate, byte[] bArr, byte[] bArr2) {
    try {
      Signature instance = Signature.getInstance(x509Certificate.getSigAlgName());
      instance.initVerify(x509Certificate.getPublicKey());
      instance.update(bArr);
      return instance.verify(bArr2);
    } catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
      HMSLog.e(DecryptString.decryptString("7a82889f5c008f536abdc762e554b365"), DecryptString.decryptString("7c6dea2650d5713b66c55d7159bdd003709a87739e180114716fcb30c0d9fd69") + e.getMessage());
      return false;
    }
  }

  /**
   * The last entry is never checked, so a one-element list passes; an empty list also passes,
   * because the loop bound is -1.
   */
  public static boolean verifyCaConstraints(List<X509Certificate> list) {
    for (int i = 0; i < list.size() - 1; i++) {
      if (!isCaCertificate(list.get(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Entries that fail to parse stay in the result as null, which verifyChain rejects.
   */
  public static List<X509Certificate> parseCertificateChain(String str) {
    return parseCertificates(decodeChainJson(str));
  }

  /**
   * Keeps input order and size; a failed entry becomes null rather than being dropped.
   */
  public static List<X509Certificate> parseCertificates(List<String> list) {
    ArrayList<X509Certificate> arrayList = new ArrayList<>(list.size());
    for (String str : list) {
      arrayList.add(parseCertificate(str));
    }
    return arrayList;
  }

  /**
   * True only when the value of a different fixed subject field equals str exactly.
   */
  public static boolean verifySecondarySubjectField(X509Certificate x509Certificate, String str) {
    return matchSubjectField(x509Certificate, DecryptString.decryptString("7268f4bf00f62fbedd7f662f33f4a69c"), str);
  }

  /**
   * A null certificate or an empty field name or expected value gives false. Otherwise the value
   * that extractField finds in getSubjectDN().getName() must equal str2 exactly, and an absent
   * field (null) never matches.
   */
  public static boolean matchSubjectField(X509Certificate x509Certificate, String str, String str2) {
    if (x509Certificate == null || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
      return false;
    }
    return str2.equals(extractField(x509Certificate.getSubjectDN().getName(), str));
  }

  /**
   * An array with zero or one element returns an empty list, as does invalid JSON. verifyChain
   * rejects an empty list, so a usable chain needs at least two entries.
   */
  private static List<String> decodeChainJson(String str) {
    try {
      JSONArray jSONArray = new JSONArray(str);
      if (jSONArray.length() <= 1) {
        return Collections.emptyList();
      }
      ArrayList<String> arrayList = new ArrayList<>(jSONArray.length());
      for (int i = 0; i < jSONArray.length(); i++) {
        arrayList.add(jSONArray.getString(i));
      }
      return arrayList;
    } catch (JSONException e) {
      HMSLog.e(DecryptString.decryptString("7a82889f5c008f536abdc762e554b365"), DecryptString.decryptString("fab1deaba70999d01d6316d1592ed4b09b702df8af8cb6de4d291ff2a9350078") + e.getMessage());
      return Collections.emptyList();
    }
  }
}
