/*
 * Turns scan text that matches a fixed case-insensitive pattern into an SMS result. Everything
 * after the first six characters is split at the first colon into a phone address and a message
 * body. Both parts go into an SmsContent, and a display string is built from them.
 */
package com.huawei.hms.scankit.decode;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.regex.Pattern;

public final class Bootstrap extends ScanResultParser {
    private static final Pattern SMS_PATTERN = Pattern.compile(DecryptString.decryptString("a1580f16204bf6ab65e635579f8e76e8ee5c0784e489af3c08f64b635989bb5b"), Pattern.CASE_INSENSITIVE);

    @Override
    public HmsScan parse(ScanResult2 result) {
        String text = ScanResultParser.getText(result);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Text that fails the pattern yields null, just as empty text does.
        if (!SMS_PATTERN.matcher(text).matches()) {
            return null;
        }
        // Only the part after the first six characters is split into address and body.
        String infos = text.substring(6);
        // Address and message body are separated by ':'.
        int colonIndex = infos.indexOf(58);
        String address;
        String body;
        // With no colon, the whole remainder is the address and the body is empty. For example, a
        // remainder of "123:hi" gives address "123" and body "hi", and "123" alone gives address
        // "123" and body "".
        if (colonIndex >= 0) {
            address = infos.substring(0, colonIndex);
            body = infos.substring(colonIndex + 1);
        } else {
            address = infos;
            body = "";
        }
        // An empty body shows the address alone. Otherwise a fixed separator string is placed
        // between address and body.
        String showResult = body.isEmpty() ? address : address + DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770") + body;
        // SmsContent takes the body first and the address second, the reverse of the display
        // order.
        return new HmsScan(result.getText(), ScanResultParser.getScanType(result.getFormat()), showResult, HmsScan.SMS_FORM, result.getRawBytes(), ScanResultParser.toPoints(result.getResultPoints()), null, new ScanResultInfo(new HmsScan.SmsContent(body, address)));
    }
}
