/*
 * Parses text into an HmsScan that carries WiFiConnectionInfo. parse checks the prefix pattern,
 * drops the first five characters and makes sure a terminator constant ends the text.
 * extractFields then takes the first value after each of three key constants, splitting on
 * unescaped ';'. The display text is the SSID alone, or the SSID and password joined by a
 * separator constant.
 */
package com.huawei.hms.scankit.decode;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WifiResultParser extends ScanResultParser {
    private static final Pattern pattern = Pattern.compile(DecryptString.decryptString("2dbfc8e47f3bb74ccf15a40b02bf847b"), Pattern.CASE_INSENSITIVE);
    static final String[] EMPTY_ARRAY = new String[0];

    /**
     * Walks left from pos and counts consecutive backslashes (char 92), stopping at index 0 or at
     * the first other character.
     */
    private static int countPrecedingBackslashes(CharSequence s, int pos) {
        int count = 0;

        for (int i = pos - 1; i >= 0 && s.charAt(i) == 92; --i) {
            ++count;
        }

        return count;
    }

    /**
     * Returns null when startWith never occurs. Otherwise it returns one element per occurrence
     * that is followed by an unescaped separator.
     */
    static String[] extractFields(String startWith, String value, char separator, boolean trim) {
        int max = value.length();
        int index = 0;
        List<String> resultList = null;

        while (index < max) {
            // Each search starts after the previous separator, so a repeated key gives several
            // elements in order.
            index = value.indexOf(startWith, index);
            if (index < 0) {
                break;
            }

            int start = index + startWith.length();
            boolean last = true;
            index = start;

            while (last) {
                index = value.indexOf(separator, index);
                // With no separator left, the value is dropped and index reaches the end, which
                // ends the outer loop.
                if (index < 0) {
                    index = value.length();
                } else {
                    // A separator preceded by an odd number of backslashes is escaped
                    if (WifiResultParser.countPrecedingBackslashes(value, index) % 2 != 0) {
                        // The search goes on within the same field. For example, in a\;b; the
                        // first ';' has one backslash before it, so the field runs to the second
                        // ';' and is a\;b before unescaping.
                        ++index;
                        continue;
                    }

                    if (resultList == null) {
                        resultList = new ArrayList<>(3);
                    }

                    // The value is unescaped after it is cut out, and trimmed only when trim is
                    // set.
                    String element = ScanResultParser.unescape(value.substring(start, index));
                    if (trim) {
                        element = element.trim();
                    }

                    resultList.add(element);
                    ++index;
                }
                last = false;
            }
        }

        return resultList
                != null ? (String[]) resultList.toArray(EMPTY_ARRAY) : null;
    }

    private String extractFirstField(String beginWord, String text, char separator, boolean trim) {
        String[] fields = extractFields(beginWord, text, separator, trim);
        // A missing key gives an empty string, never null.
        if (fields != null && fields.length != 0 && fields[0] != null) {
            return fields[0];
        }
        return "";
    }

    private static int encryptionTypeOf(String text) {
        // null maps to 0, one constant to 2, four others to 1 and one more to 3. Anything else
        // maps to 0, and all comparisons ignore case.
        if (text == null) {
            return 0;
        } else if (text.equalsIgnoreCase(DecryptString.decryptString("3bec2851e9f3b98b6c80be6007030b50"))) {
            return 2;
        } else if ((text.equalsIgnoreCase(DecryptString.decryptString("4a575032325a7141a900efe47e2c70a5")))
                | (text.equalsIgnoreCase(DecryptString.decryptString("0d622f049a3b089dc507d26d720069c6")))
                | (text.equalsIgnoreCase(DecryptString.decryptString("949fea52a0ebab0460e1550deb9e9bcb")))
                | (text.equalsIgnoreCase(DecryptString.decryptString("d05ac2f4aa50a2cf29206415423a83f8")))) {
            return 1;
        } else {
            return text.equalsIgnoreCase(DecryptString.decryptString("369b4aa668f3242554e30c1b99ea1022")) ? 3 : 0;
        }
    }

    @Override
    public HmsScan parse(ScanResult2 reader) {
        String rawText = ScanResultParser.getText(reader);
        if (TextUtils.isEmpty(rawText)) {
            return null;
        }
        Matcher matcher = pattern.matcher(rawText);
        // find() with start()==0 makes the pattern a prefix test instead of a whole-text match.
        if (!(matcher.find() && matcher.start() == 0)) {
            return null;
        }
        String content = rawText.substring(5);
        String finger = DecryptString.decryptString("8bc50f46b11139592b5cc01a63f8691b");
        // Appends the terminator only when it is missing, so it never appears twice at the end.
        if (!content.endsWith(finger)) {
            content = content + finger;
        }
        String ssid = this.extractFirstField(DecryptString.decryptString("d5ead1265c451622a698f353828033f9"), content, ';', false);
        // An empty SSID rejects the text, while the password and cipher may be empty.
        if (ssid != null && !ssid.isEmpty()) {
            String password = this.extractFirstField(DecryptString.decryptString("6bb844d5c83c62f702e92a1916748f1b"), content, ';', false);
            String cipher = this.extractFirstField(DecryptString.decryptString("5c48934c84eed33234f9b130b4844647"), content, ';', false);

            HmsScan.WiFiConnectionInfo wiFiConnectionInfo = new HmsScan.WiFiConnectionInfo(
                    ssid,
                    password,
                    encryptionTypeOf(cipher));

            String result;
            // An empty password leaves the display text as the SSID alone.
            if (password != null && !password.isEmpty()) {
                result = DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312");
                result = ssid + result + password;
            } else {
                result = ssid;
            }
            ScanResultInfo scanResultInfo = new ScanResultInfo(wiFiConnectionInfo);
            return new HmsScan(
                    reader.getText(),
                    ScanResultParser.getScanType(reader.getFormat()),
                    result,
                    HmsScan.WIFI_CONNECT_INFO_FORM,
                    reader.getRawBytes(),
                    ScanResultParser.toPoints(reader.getResultPoints()),
                    null,
                    scanResultInfo);
        } else {
            return null;
        }
    }
}
