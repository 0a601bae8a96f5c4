/*
 * Resolves, generates and persists a 24-character identifier in SharedPreferences, together with a
 * refresh interval, a last-report timestamp, a server-supplied identifier and two flags. getValue
 * returns the in-memory value or runs resolveUtdid, which tries the primary saved value, then a
 * secondary store, then a newly generated value, writing accepted ones back through cacheUtdid.
 * saveRefreshTime, called from ResponseParser, and shouldReportNow share state: the stored
 * interval sets the cool-down between reports, and both write the same timestamp. The singleton
 * keeps the application context and publishes it to ContextHolder, which ResponseParser and
 * UtdidManager read from.
 */
package com.umeng.ut.utdid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.umeng.ut.core.ContextHolder;
import com.umeng.ut.core.util.NetworkUtil;
import com.umeng.ut.security.Rc4Cipher;
import com.umeng.ut.security.UtLog;
import com.umeng.ut.identity.ByteConverter;
import com.umeng.ut.identity.ByteEncoder;
import com.umeng.ut.identity.StringUtils2;
import com.umeng.ut.identity.UtdidGenerator;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class UtdidStorage {
  /**
   * Volatile so the double-checked creation in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile UtdidStorage instance;
  private Context context;

  // Characters that make a utdid invalid
  private static Pattern validPattern = Pattern.compile(DecryptString.decryptString("febeef11cfac3eb9f9ff96aaf3f90b33cd2574fa6a90388cabce98e41a382232"));
  private static final Object lock = new Object();

  private UtdidStorage(Context c) {
    context = c.getApplicationContext();
    ContextHolder.getInstance().setContext(context);
  }

  /**
   * Null means no resolution has succeeded yet, so getValue runs resolveUtdid again.
   */
  private String cachedUtdid = null;
  /**
   * -1 marks that the stored timestamp has not been loaded into memory yet.
   */
  private long lastReportTime = -1L;

  private SharedPreferences getPrefs(String name) {
    // Mode 0 is Context.MODE_PRIVATE.
    return context.getSharedPreferences(name, 0);
  }

  /**
   * Returns null if called with a null context before any instance exists; once created, later
   * context arguments are ignored.
   */
  public static UtdidStorage getInstance(Context context) {
    if (context != null && instance == null)
      synchronized (lock) {
        if (instance == null) {
          instance = new UtdidStorage(context);
        }
      }
    return instance;
  }

  /**
   * Computes a MAC over data, with the algorithm named by a decrypted string and a key taken from
   * Rc4Cipher.transform, and returns the result encoded to text by ByteEncoder.
   */
  private static String signHmac(byte[] data) throws Exception {
    Mac mac = Mac.getInstance(DecryptString.decryptString("4817622b7ae5cc1799be22dadf2aa5a0"));
    SecretKeySpec key = new SecretKeySpec(Rc4Cipher.transform(
        new byte[]{0, 0, 0, 0, 0, 0, 0, 0} // placeholder key bytes
    ), mac.getAlgorithm());
    mac.init(key);
    return ByteEncoder.encodeToString(mac.doFinal(data), 2);
  }

  /**
   * The trailing-suffix trim here changes the saved copy, so a value may be stored one character
   * shorter than the string the caller returns; values that are not 24 characters after trimming
   * are dropped silently.
   */
  private void cacheUtdid(String utdid, boolean generated) {
    if (isValidUtdid(utdid)) {
      if (utdid.endsWith(DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770"))) {
        utdid = utdid.substring(0, utdid.length() - 1);
      }
      if (utdid.length() == 24) {
        saveUtdid(utdid, generated);
      }
    }
  }

  /**
   * Builds the raw identifier: 4 bytes of Unix seconds, 4 random bytes, the two bytes {3, 0}, and
   * 4 bytes of the device-id hash form a 14-byte prefix, followed by the bytes of a hash of that
   * prefix's MAC.
   */
  private byte[] generateUtdid() throws Exception {
    Object[] args = new Object[1];
    args[0] = DecryptString.decryptString("2cc4652721960bee98193d4c9b02751a");
    UtLog.logDebug(DecryptString.decryptString("f583b18cd06c1f7bfd607607861e5ee2"), args);
    ByteArrayOutputStream bao = new ByteArrayOutputStream();
    int time = (int) (System.currentTimeMillis() / 1000L);
    int random = (new Random()).nextInt();
    byte[] bytesTime = ByteConverter.getBytes(time);
    byte[] bytesRandom = ByteConverter.getBytes(random);
    bao.write(bytesTime, 0, 4);
    bao.write(bytesRandom, 0, 4);

    byte[] eftpos = new byte[2];
    eftpos[0] = 3;
    eftpos[1] = 0;
    bao.write(eftpos);

    String deviceId;
    try {
      deviceId = UtdidGenerator.getUtdid();
    } catch (Exception e) {
      // A random number stands in for the device id when the lookup throws, so generation still
      // completes.
      deviceId = "" + (new Random()).nextInt();
    }

    int StringUtils2DeviceHash = StringUtils2.stringHash(deviceId);
    byte[] bytesDeviceHash = ByteConverter.getBytes(StringUtils2DeviceHash);
    bao.write(bytesDeviceHash, 0, 4);

    // The MAC covers only the 14 bytes written so far, not the hash appended next.
    String sign = signHmac(bao.toByteArray());
    int signHash = StringUtils2.stringHash(sign);
    byte[] bytesSignHash = ByteConverter.getBytes(signHash);
    bao.write(bytesSignHash);
    return bao.toByteArray();
  }

  @SuppressLint("ApplySharedPref")
  private void saveUtdid(String utdid, boolean generated) {
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      prefs.edit().putString(DecryptString.decryptString("f4f85832f4d8044a1d683a8f7b158c26"), utdid).putBoolean(DecryptString.decryptString("f4c6e368f6b43b6b8a255c058045de13"), generated).commit();
    } catch (Throwable e) {
    }
  }

  /**
   * The suffix trim is local; a value passes only if it is exactly 24 characters afterwards and
   * contains no character matched by validPattern.
   */
  private boolean isValidUtdid(String utdid) {
    if (TextUtils.isEmpty(utdid))
      return false;
    if (utdid.endsWith(DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770")))
      utdid = utdid.substring(0, utdid.length() - 1);
    if (24 == utdid.length())
      return !validPattern.matcher(utdid).find();
    return false;
  }

  /**
   * Reads the stored interval in seconds (default 604800, seven days), clamps it to 600 through
   * 7776000, and returns milliseconds; for example, a stored 300 becomes 600 and then 600000.
   */
  private long getRefreshInterval() {
    long interval = 0L;
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      interval = prefs.getLong(DecryptString.decryptString("d9e433c60818090c1a7d1926299245f5"), 604800L);
    } catch (Throwable thr) {
    }
    if (interval < 600L) {
      interval = 600L;
    } else if (interval > 7776000L) {
      interval = 7776000L;
    }
    return interval * 1000L;
  }

  /**
   * Defaults to true when the key is missing or the read throws.
   */
  private boolean isUploadAllowed() {
    boolean uploadFlag = true;
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      uploadFlag = prefs.getBoolean(DecryptString.decryptString("8e99f448dc993ab28a0b57165f6c1620"), uploadFlag);
    } catch (Throwable e) {
    }
    return uploadFlag;
  }

  @SuppressLint("ApplySharedPref")
  private void clearUploadFlag() {
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      prefs.edit().remove(DecryptString.decryptString("8e99f448dc993ab28a0b57165f6c1620")).commit();
    } catch (Throwable e) {
    }
  }

  /**
   * Holds this object's monitor, the same one getValue uses, so resolution never runs twice at
   * once.
   */
  private synchronized String resolveUtdid() {
    String utdid;
    // Stored utdids are reused unless the upload flag is cleared and the network is available
    boolean enableUpload = isUploadAllowed() || !NetworkUtil.isConnected(context);

    // Stage 1: Try the saved utdid, then the secondary store
    if (enableUpload) {
      // cachedUtdid is assigned before validation, so an invalid value sits there until a later
      // stage replaces it or the reset at the end clears it.
      utdid = cachedUtdid = readSavedUtdid();
      if (!StringUtils2.isEmpty(utdid) && isValidUtdid(utdid)) {
        return utdid;
      }
      utdid = cachedUtdid = readFromSecondaryStore();
      if (!StringUtils2.isEmpty(utdid) && isValidUtdid(utdid)) {
        // A value from the secondary store is copied into the primary store and marked as not
        // generated.
        cacheUtdid(utdid, false);
        return utdid;
      }
    }

    // Stage 2: Try to generate and store a new UTDid
    try {
      byte[] generatedUtdid = generateUtdid();
      if (generatedUtdid != null) {
        utdid = cachedUtdid = ByteEncoder.encodeToString(generatedUtdid, 2);
        cacheUtdid(utdid, true);
        // Runs only when the stored values were skipped, that is when upload is disallowed and the
        // network is connected.
        if (!enableUpload) {
          clearUploadFlag();
        }
        return utdid;
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // A rejected stored or legacy value is not kept for the next call.
    cachedUtdid = null;
    return null;
  }

  /**
   * Reads only when a marker entry is non-empty; the value comes from the first file, or from the
   * same key in a second file when the first lacks it.
   */
  private String readFromSecondaryStore() {
    String utdid = null;
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("6684f6115d43c1f0fb5318ab1ea31816"));
      String marker = prefs.getString(DecryptString.decryptString("96ab75fbd8ef51a441dd07561a508163"), null);
      if (marker != null && marker.length() > 0) {
        utdid = prefs.getString(DecryptString.decryptString("7883215e777915e141db073e0ce25533"), null);
        if (utdid == null || utdid.length() == 0) {
          prefs = getPrefs(DecryptString.decryptString("f16dedca30b29b648e8ef9bea8fa269b"));
          utdid = prefs.getString(DecryptString.decryptString("7883215e777915e141db073e0ce25533"), null);
        }
      }
    } catch (Throwable e) {
    }
    return utdid;
  }

  private String readSavedUtdid() {
    String utdid = null;
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      utdid = prefs.getString(DecryptString.decryptString("f4f85832f4d8044a1d683a8f7b158c26"), null);
    } catch (Throwable e) {
    }
    return utdid;
  }

  @SuppressLint("ApplySharedPref")
  void saveRefreshTime(String utdid, long refresh) {
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      SharedPreferences.Editor edit = prefs.edit();
      boolean shouldSave = false;
      if (refresh > 0L) {
        shouldSave = true;
        edit.putLong(DecryptString.decryptString("d9e433c60818090c1a7d1926299245f5"),refresh);
        edit.putLong(DecryptString.decryptString("1e4157a1349452022cfa1f0475042f49"),System.currentTimeMillis());
      }
      if (utdid != null && !DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f").equals(utdid) && utdid.length() >= 2 && utdid.length() <= 128) {
        shouldSave = true;
        edit.putString(DecryptString.decryptString("d9bc49bce7a190efbe05db33c7193c06"), utdid);
        edit.putBoolean(DecryptString.decryptString("8e99f448dc993ab28a0b57165f6c1620"),false);
      }
      if(shouldSave){
        edit.commit();
      }
    } catch (Throwable thr) {
    }
  }

  @SuppressLint("ApplySharedPref")
  public boolean shouldReportNow() {
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      if (lastReportTime == -1L) {
        // Loaded only once; a timestamp later written by saveRefreshTime is not seen in memory
        // after this.
        lastReportTime = prefs.getLong(DecryptString.decryptString("1e4157a1349452022cfa1f0475042f49"), 0L);
      }

      // Check if the cool down period has passed since the last report
      long now = System.currentTimeMillis();
      long coolDown = getRefreshInterval();
      // Math.abs makes a clock moved backwards by more than the cool-down also count as elapsed.
      if (Math.abs(now - lastReportTime) >= coolDown) {
        lastReportTime = now;

        // We update the last report time in shared preferences & return true
        prefs.edit().putLong(DecryptString.decryptString("1e4157a1349452022cfa1f0475042f49"), now).commit();

        UtLog.logDebug(DecryptString.decryptString("f583b18cd06c1f7bfd607607861e5ee2"), DecryptString.decryptString("fa4e31a74b4b3be03c6dc5239b7d841a"));
        return true;
      }
    } catch (Throwable thr) {
    }

    return false;
  }

  /**
   * Reads the boolean that saveUtdid stores with the value, defaulting to false.
   */
  boolean hasUploadFlag() {
    boolean uploadFlag = false;
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      uploadFlag = prefs.getBoolean(DecryptString.decryptString("f4c6e368f6b43b6b8a255c058045de13"), uploadFlag);
    } catch (Throwable e) {
    }
    return uploadFlag;
  }

  @SuppressLint("ApplySharedPref")
  void clearState() {
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      prefs.edit().remove(DecryptString.decryptString("d9bc49bce7a190efbe05db33c7193c06")).remove(DecryptString.decryptString("f4c6e368f6b43b6b8a255c058045de13")).commit();
    } catch (Throwable thr) {
    }
  }

  synchronized String getValue() {
    return cachedUtdid != null ? cachedUtdid : resolveUtdid();
  }

  /**
   * Applies the same acceptance rules as saveRefreshTime, so only a non-excluded value of length 2
   * to 128 is returned.
   */
  String getSavedUtdid() {
    String utdid = null;
    try {
      SharedPreferences prefs = getPrefs(DecryptString.decryptString("d0b417e2cbc2f2fe04aea1f02b7156fe"));
      utdid = prefs.getString(DecryptString.decryptString("d9bc49bce7a190efbe05db33c7193c06"), null);
    } catch (Throwable ignore) {
    }
    if (utdid == null) {
      return null;
    }
    if (DecryptString.decryptString("d7c46a700d83f70e1d2502dd4fdc756f").equals(utdid)) {
      return null;
    }
    if (utdid.length() >= 2 && utdid.length() <= 128) {
      return utdid;
    } else {
      return null;
    }
  }
}
