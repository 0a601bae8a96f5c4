/*
 * Reads UPC-A by running an EAN-13 reader and keeping only results whose text starts with '0'.
 * That digit is dropped and the format is set to l. Guard and middle-ratio checks are overridden
 * with their own rules.
 */
package com.huawei.hms.scankit.decode;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

public final class UPCAReader extends EANReader {

    private final EANReader ean13Reader;

    public UPCAReader() {
        ean13Reader = new EAN13Reader();
    }

    private static ScanResult2 convertToUpcA(ScanResult2 result) throws ReaderException {
        String text = result.getText();
        // For example, "0123456789012" becomes "123456789012", and any other first character
        // throws ReaderException. The new result carries no raw bytes.
        if (text.charAt(0) == '0') {
            return new ScanResult2(text.substring(1), null, result.getResultPoints(), BarcodeFormat.l);
        } else {
            throw ReaderException.getInstance();
        }
    }

    @Override
    protected int decodeMiddle(BitRow row, int[] midGuardPattern, StringBuilder resultString) throws ReaderException {
        return ean13Reader.decodeMiddle(row, midGuardPattern, resultString);
    }

    @Override
    BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.l;
    }

    @Override
    public ScanResult2 decodeRow(int rowNumber, BitRow row, Map<DecodeHintType, ?> hints) throws ReaderException {
        return convertToUpcA(ean13Reader.decodeRow(rowNumber, row, hints));
    }

    @Override
    public ScanResult2 decodeRow(int rowNumber, BitRow row, int[] startGuardRange, Map<DecodeHintType, ?> hints) throws ReaderException {
        return convertToUpcA(ean13Reader.decodeRow(rowNumber, row, startGuardRange, hints));
    }

    @Override
    public boolean isValidGuard(int rangeStart, int rangeEnd, BitRow row) {
        // Checks the span just after the guard that is as wide as the guard itself, so a guard at
        // 10..13 checks 13..16.
        return row.isRange(rangeEnd, rangeEnd - rangeStart + rangeEnd, false, false);
    }

    @Override
    public ScanResult2 decode(LuminanceSource image, Map<DecodeHintType, ?> hints) throws ReaderException {
        return convertToUpcA(ean13Reader.decode(image, hints));
    }

    @Override
    boolean checkMiddleRatio(int[] startGuardRange, int[] middleRange) throws ReaderException {
        int end = middleRange[1];
        int middleWidth = end - middleRange[0];
        int start = startGuardRange[0];
        // Span from the start guard to the middle guard, measured in units of the combined guard widths
        double unit = (middleWidth + (startGuardRange[1] - start)) / 6.0;
        // Passes when the span rounds to within 5 of 113 units. For example, guard widths 3 and 5
        // give a unit of 8/6 ≈ 1.33, so end − start must be 144 to 157.
        return Math.abs((int) Math.round((end - start) / unit) - 113) <= 5;
    }
}
