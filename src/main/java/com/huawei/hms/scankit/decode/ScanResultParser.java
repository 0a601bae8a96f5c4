package com.huawei.hms.scankit.decode;

import android.graphics.Point;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

/**
 * Turns a reader's result into an HmsScan of one content form (SMS, phone number, Wi-Fi, ...),
 * or null when the text is not of that form.
 */
public abstract class ScanResultParser {
    public abstract HmsScan parse(ScanResult2 result);

    /** The result's text; "" when the reader saw a code but could not read it. */
    static String getText(ScanResult2 result) {
        String text = result.getText();
        return text == null ? "" : text;
    }

    /** The HmsScanBase type of a format; FORMAT_UNKNOWN for none. */
    static int getScanType(BarcodeFormat format) {
        if (format == null) {
            return HmsScanBase.FORMAT_UNKNOWN;
        }
        switch (format) {
            case AZTEC:
                return HmsScanBase.AZTEC_SCAN_TYPE;
            case CODABAR:
                return HmsScanBase.CODABAR_SCAN_TYPE;
            case CODE_39:
                return HmsScanBase.CODE39_SCAN_TYPE;
            case CODE_93:
                return HmsScanBase.CODE93_SCAN_TYPE;
            case CODE_128:
                return HmsScanBase.CODE128_SCAN_TYPE;
            case DATA_MATRIX:
                return HmsScanBase.DATAMATRIX_SCAN_TYPE;
            case EAN_8:
                return HmsScanBase.EAN8_SCAN_TYPE;
            case EAN_13:
                return HmsScanBase.EAN13_SCAN_TYPE;
            case ITF:
                return HmsScanBase.ITF14_SCAN_TYPE;
            case PDF_417:
                return HmsScanBase.PDF417_SCAN_TYPE;
            case QR_CODE:
                return HmsScanBase.QRCODE_SCAN_TYPE;
            case UPC_A:
                return HmsScanBase.UPCCODE_A_SCAN_TYPE;
            case UPC_E:
                return HmsScanBase.UPCCODE_E_SCAN_TYPE;
            case MULTI_FUNCTIONAL:
                return HmsScanBase.MULTI_FUNCTIONAL_SCAN_TYPE;
            default:
                return HmsScanBase.WX_SCAN_TYPE;
        }
    }

    /** The points in whole pixels; null for none. */
    static Point[] toPoints(ClientOptions[] points) {
        if (points == null) {
            return null;
        }
        Point[] result = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            result[i] = new Point(Math.round(points[i].getX()), Math.round(points[i].getY()));
        }
        return result;
    }

    /** Drops each backslash that escapes the character after it. */
    static String unescape(String escaped) {
        int backslash = escaped.indexOf('\\');
        if (backslash < 0) {
            return escaped;
        }
        StringBuilder result = new StringBuilder(escaped.length());
        result.append(escaped, 0, backslash);
        boolean escaping = false;
        for (int i = backslash; i < escaped.length(); i++) {
            char c = escaped.charAt(i);
            if (escaping || c != '\\') {
                result.append(c);
                escaping = false;
            } else {
                escaping = true;
            }
        }
        return result.toString();
    }
}
