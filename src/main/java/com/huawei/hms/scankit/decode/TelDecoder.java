/*
 * Turns a scan result whose whole text matches a telephone pattern into an HmsScan of the
 * telephone-number form. It returns null for empty or non-matching text, so other parsers can be
 * tried.
 */
package com.huawei.hms.scankit.decode;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TelDecoder extends ScanResultParser {
    /**
     * Flag 2 is Pattern.CASE_INSENSITIVE.
     */
    private static final Pattern PATTERN = Pattern.compile(DecryptString.decryptString("d5f93decc16e14e08fcc918df4702fdd"), 2);

    @Override
    public HmsScan parse(ScanResult2 scanResult2) {
        String text = ScanResultParser.getText(scanResult2);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Matcher matcher = PATTERN.matcher(text);
        // matches() requires the whole text to fit the pattern, not just a part of it.
        if (!matcher.matches()) {
            return null;
        }
        // Capture group 1 is used both as the displayed value and as the TelPhoneNumber.
        String number = matcher.group(1);
        HmsScan.TelPhoneNumber telPhoneNumber = new HmsScan.TelPhoneNumber(HmsScan.TelPhoneNumber.OTHER_USE_TYPE, number);
        // The matched text comes from the parser helper, while the result keeps the scan's own
        // text, format, raw bytes and points.
        return new HmsScan(scanResult2.getText(), ScanResultParser.getScanType(scanResult2.getFormat()), number, HmsScan.TEL_PHONE_NUMBER_FORM, scanResult2.getRawBytes(), ScanResultParser.toPoints(scanResult2.getResultPoints()), null, new ScanResultInfo(telPhoneNumber));
    }
}
