/*
 * Reads a location from scan text. The whole text must match a case-insensitive pattern, and its
 * first two groups are parsed as latitude and longitude. The result is an HmsScan that carries a
 * LocationCoordinate and uses the full text as its display value.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GeoResultParser extends ScanResultParser {
    private static final Pattern pattern = Pattern.compile(DecryptString.decryptString("f94ab733bf97ffed08d0b4ce9406d99ef8a9511f060e7f87e2113802ae9fa265fce3eed7dd7703c198985e7098c0aa49"), Pattern.CASE_INSENSITIVE);

    public GeoResultParser() {
    }

    @Override
    public HmsScan parse(ScanResult2 result) {
        String geoText = ScanResultParser.getText(result);
        Matcher matcher = pattern.matcher(geoText);

        // matches() requires the entire text to fit the pattern, not just a prefix.
        if (!(matcher.matches())) {
            return null;
        }

        double latitude;
        double longitude;
        // A group that fits the pattern but is not a valid double gives null rather than an
        // exception.
        try {
            latitude = Double.parseDouble(matcher.group(1));
            longitude = Double.parseDouble(matcher.group(2));
        } catch (NumberFormatException nfe) {
            return null;
        }

        HmsScan.LocationCoordinate locationCoordinate = new HmsScan.LocationCoordinate(latitude, longitude);
        ScanResultInfo scanResultInfo = new ScanResultInfo(locationCoordinate);
        return new HmsScan(result.getText(), ScanResultParser.getScanType(result.getFormat()), geoText,
                HmsScan.LOCATION_COORDINATE_FORM, result.getRawBytes(), ScanResultParser.toPoints(result.getResultPoints()),
                null, scanResultInfo);
    }
}
