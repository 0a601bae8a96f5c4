/*
 * Spots a text block by a fixed header and splits its first line into fields, using a separator
 * character taken from the header. Each field whose 3-character prefix is in a lookup list goes
 * into one of 14 slots of an HmsScan.DriverInfo. parse calls parseDriverInfo, which also stores
 * the display text in resultText, and parse reads that field right after the call.
 */
package com.huawei.hms.scankit.decode;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.ArrayList;
import java.util.List;

public class DriverLicenseParser extends ScanResultParser {

    private String resultText = "";

    /**
     * A prefix's position in this list is the resultMessage slot its value goes to. Entry 0 is
     * empty and never equals a 3-character prefix, so slot 0 keeps the text passed in.
     */
    private static final List<String> prefixes = new ArrayList<String>() {
        {
            add("");
            add(DecryptString.decryptString("a6250790e958f5ae76cf5659bb7e0521"));
            add(DecryptString.decryptString("262b63cbe0bc76965e710fd0a1d1478f"));
            add(DecryptString.decryptString("315944a916a90059b5b207653c6a75da"));
            add(DecryptString.decryptString("3c4a83a300f19c231c3ab1dfa902f9b0"));
            add(DecryptString.decryptString("c1963c3afd831509452d7565bed062a6"));
            add(DecryptString.decryptString("3de522e154238e7c7a216cec0682b9c8"));
            add(DecryptString.decryptString("23a93b2c19c7d616b7410ea395ecc60f"));
            add(DecryptString.decryptString("5d0543b4839dd8e72230dd946a2c0ad0"));
            add(DecryptString.decryptString("2c7141ac8b83220e5440420cf8f7a9d8"));
            add(DecryptString.decryptString("c55d6746d946b496d7b271301f672a4e"));
            add(DecryptString.decryptString("5570fec0646f5e8ea8395dab5f5b8cf8"));
            add(DecryptString.decryptString("c2f38e00696ddde95630430a2cdbdbe2"));
            add(DecryptString.decryptString("aad6729a3123259c6a2484084bb27ddd"));
        }
    };

    public HmsScan.DriverInfo parseDriverInfo(String[] fields, String text) {
        boolean matchOneOrMore = false;
        String[] resultMessage = {"", "", "", "", "", "", "", "", "", "", "", "", "", ""};
        resultMessage[0] = text;
        for (String field : fields) {
            // Any field of 3 characters or fewer rejects the whole block, even if other fields
            // matched.
            if (field.length() <= 3) {
                return null;
            }
            // Unknown prefixes are skipped, and a later field with the same prefix overwrites the
            // earlier value. For example, if XYZ were at position 5, the field "XYZ abc " would
            // put "abc" in slot 5.
            int i = prefixes.indexOf(field.substring(0, 3));
            if (i != -1) {
                matchOneOrMore = true;
                resultMessage[i] = field.substring(3).trim();
            }
        }
        if (matchOneOrMore) {
            // The display text joins slots 0, 3 and 1 with a separator constant, and the last four
            // constructor arguments are null.
            resultText = resultMessage[0] + DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312") + resultMessage[3] + DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312") + resultMessage[1];
            return new HmsScan.DriverInfo(resultMessage[0], resultMessage[1], resultMessage[2], resultMessage[3], resultMessage[4], resultMessage[5],
                resultMessage[6], resultMessage[7], resultMessage[8], resultMessage[9], resultMessage[10], resultMessage[11], resultMessage[12],
                    resultMessage[13],null, null, null,null);
        }
        return null;
    }

    @Override
    public HmsScan parse(ScanResult2 result) {
        String rawMessage = ScanResultParser.getText(result);
        if (TextUtils.isEmpty(rawMessage)) {
            return null;
        }
        // Requires the header constant at the start, more than 34 characters, and characters 4–7
        // equal to a second constant. These checks keep the fixed indexes below in range.
        if (rawMessage.startsWith(DecryptString.decryptString("60226b02e5915bb32d5ac0700849bfdb")) && rawMessage.length() > 34 && rawMessage.substring(4, 8)
            .equals(DecryptString.decryptString("aff0d5da3c85b44e63a26ad7c84dc125"))) {
            // Character 1 is the field separator and character 3 the line separator. Both are
            // passed to String.split, which reads them as regular expressions.
            String field = String.valueOf(rawMessage.charAt(1));
            String line = String.valueOf(rawMessage.charAt(3));
            // Characters 21–22 become slot 0. The field data starts just after their next
            // occurrence at or after index 23.
            String text = rawMessage.substring(21, 23);

            String message = rawMessage.substring(rawMessage.indexOf(text, 23) + 2);

            // Only the text before the first line separator is split into fields.
            String remainder = message.split(line)[0];
            String[] fields = remainder.split(field);
            HmsScan.DriverInfo driverInfo = parseDriverInfo(fields, text);
            if (driverInfo != null) {
                return new HmsScan(result.getText(), ScanResultParser.getScanType(result.getFormat()), resultText,
                    HmsScan.DRIVER_INFO_FORM, result.getRawBytes(), ScanResultParser.toPoints(result.getResultPoints()), null,
                    new ScanResultInfo(driverInfo));
            }
        }
        return null;
    }
}
