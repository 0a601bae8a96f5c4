/*
 * Recognises ISBN codes among EAN-13 results: a result qualifies only when its normalised text has
 * 13 characters and starts with one of two fixed prefixes, and is then returned as an HmsScan in
 * ISBN form; any other result yields null.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

public final class IsbnReader extends ScanResultParser {

    @Override // com.huawei.hms.scankit.decode.ScanResultParser
    public HmsScan parse(ScanResult2 scanResult2) {
        if (ScanResultParser.getScanType(scanResult2.getFormat()) != HmsScanBase.EAN13_SCAN_TYPE) {
            return null;
        }
        String text = ScanResultParser.getText(scanResult2);
        if (text.length() != 13) {
            return null;
        }
        if (!text.startsWith(DecryptString.decryptString("aa7a76b527946064e689762dcf9a9953")) && !text.startsWith(DecryptString.decryptString("9771ca2d20e6db8dbd81434296381032"))) {
            return null;
        }
        // The raw result text and the normalised text are passed separately, and no extra parsed
        // fields are attached.
        HmsScan hmsScan = new HmsScan(scanResult2.getText(), ScanResultParser.getScanType(scanResult2.getFormat()), text, HmsScan.ISBN_NUMBER_FORM, scanResult2.getRawBytes(), ScanResultParser.toPoints(scanResult2.getResultPoints()), null, null);
        return hmsScan;
    }
}
