package com.huawei.hms.scankit.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Point;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The content parsers on the hidden keys, which are all the text their hidden patterns match. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {
    private static final String SMS = "a1580f16204bf6ab65e635579f8e76e8ee5c0784e489af3c08f64b635989bb5b";
    private static final String WIFI = "2dbfc8e47f3bb74ccf15a40b02bf847b";
    private static final String SSID = "d5ead1265c451622a698f353828033f9";
    private static final String PASSWORD = "6bbe692172cfbb477956a9f96cc9a6a7";
    private static final String CIPHER = "5c48934c84eed33234f9b130b4844647";
    private static final String EVENT = "505de5fb18e23296cb7ebe7f8bf9b919";
    private static final String SUMMARY = "2b2c7e11feac72fd47d46538bb26c992";

    private static ScanResult2 scanned(String text) {
        return new ScanResult2(text, text.getBytes(StandardCharsets.UTF_8),
                new ClientOptions[] {new ClientOptions(1.4F, 2.6F)}, BarcodeFormat.QR_CODE);
    }

    private static void assertScanned(String text, HmsScan scan, int form) {
        assertEquals(text, scan.originalValue);
        assertEquals(HmsScanBase.QRCODE_SCAN_TYPE, scan.scanType);
        assertEquals(form, scan.scanTypeForm);
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), scan.rawBytes);
        assertEquals(new Point(1, 3), scan.cornerPoints[0]);
    }

    @Test
    public void smsTakesTheAddressAfterThePrefix() {
        HmsScan scan = new Bootstrap().parse(scanned(SMS));
        assertScanned(SMS, scan, HmsScan.SMS_FORM);
        assertEquals(SMS.substring(6), scan.details.smsContent.address);
        assertEquals("", scan.details.smsContent.body);
        assertEquals(SMS.substring(6), scan.showResult);
        assertNull(new Bootstrap().parse(scanned("smsto:12345:hello")));
        assertNull(new Bootstrap().parse(new ScanResult2(null, null, null, BarcodeFormat.QR_CODE)));
    }

    @Test
    public void wifiFieldsFollowTheirKeysUpToAnUnescapedSemicolon() {
        String text = WIFI + SSID + "home;" + PASSWORD + "pa\\;ss;" + CIPHER + "3bec2851e9f3b98b6c80be6007030b50;";
        HmsScan scan = new WifiResultParser().parse(scanned(text));
        assertScanned(text, scan, HmsScan.WIFI_CONNECT_INFO_FORM);
        assertEquals("home", scan.details.wiFiConnectionInfo.ssid);
        assertEquals("pa;ss", scan.details.wiFiConnectionInfo.password);
        assertEquals(2, scan.details.wiFiConnectionInfo.encryptionType);
        assertEquals("home56436b880f4135723e0cf933bb4f9312pa;ss", scan.showResult);
        assertNull(new WifiResultParser().parse(scanned(WIFI + PASSWORD + "secret;")));
        assertNull(new WifiResultParser().parse(scanned("x" + text)));
    }

    @Test
    public void eventKeepsTheScannedCodeAndShowsItsSummary() {
        String text = EVENT + SUMMARY;
        HmsScan scan = new EventParser().parse(scanned(text));
        assertScanned(text, scan, HmsScan.EVENT_INFO_FORM);
        assertEquals(SUMMARY, scan.details.eventInfo.summary);
        assertEquals(SUMMARY, scan.showResult);
        assertEquals("", scan.details.eventInfo.location);
        assertEquals(-1, scan.details.eventInfo.beginTime.year);
        assertNull(new EventParser().parse(scanned(SUMMARY)));

        HmsScan.EventTime time = new HmsScan.EventTime(-1, -1, -1, -1, -1, -1, false, "");
        BaseMessage.addEventTime("20240131T102030Z", time);
        assertEquals(2024, time.year);
        assertEquals(31, time.day);
        assertEquals(30, time.second);
        assertTrue(time.utc);
    }

    @Test
    public void hiddenPatternsEndTheOtherParsers() {
        // The geo and phone patterns hold no group, so the one text they match ends at group(1).
        String geo = "f94ab733bf97ffed08d0b4ce9406d99ef8a9511f060e7f87e2113802ae9fa265fce3eed7dd7703c198985e7098c0aa49";
        String tel = "d5f93decc16e14e08fcc918df4702fdd";
        for (ScanResultParser parser : new ScanResultParser[] {new GeoResultParser(), new TelDecoder()}) {
            assertNull(parser.parse(scanned("geo:1.5,2.5")));
            try {
                parser.parse(scanned(parser instanceof TelDecoder ? tel : geo));
                fail();
            } catch (IndexOutOfBoundsException expected) {
                // expected
            }
        }
        // The ISBN and licence prefixes are longer than the text they are compared with.
        ScanResult2 ean = new ScanResult2("9780306406157", null, null, BarcodeFormat.EAN_13);
        assertNull(new IsbnReader().parse(ean));
        assertNull(new DriverLicenseParser().parse(scanned("@\n\u001e\rANSI 636000090002DL00410278ZV03190008DLDCAD")));
    }
}
