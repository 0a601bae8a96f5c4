package com.huawei.hms.ml.scan;

import android.graphics.Point;

import com.huawei.hms.scankit.decode.ScanResultInfo;

/**
 * A scan result with its content form and, for structured content, the parsed details (SMS,
 * event, phone number, Wi-Fi, location, driver licence) held by a ScanResultInfo.
 */
public class HmsScan extends HmsScanBase {
    public static final int PURE_TEXT_FORM = 1;
    public static final int URL_FORM = 2;
    public static final int EMAIL_CONTENT_FORM = 3;
    public static final int TEL_PHONE_NUMBER_FORM = 4;
    public static final int SMS_FORM = 5;
    public static final int WIFI_CONNECT_INFO_FORM = 6;
    public static final int EVENT_INFO_FORM = 7;
    public static final int CONTACT_DETAIL_FORM = 8;
    public static final int DRIVER_INFO_FORM = 9;
    public static final int LOCATION_COORDINATE_FORM = 10;
    public static final int ISBN_NUMBER_FORM = 11;
    public static final int ARTICLE_NUMBER_FORM = 12;

    public Object extra;
    public ScanResultInfo details;

    public HmsScan(String originalValue, int scanType, String showResult, int scanTypeForm, byte[] rawBytes,
            Point[] cornerPoints, Object extra, ScanResultInfo details) {
        super(originalValue, scanType, showResult, scanTypeForm, rawBytes, cornerPoints);
        this.extra = extra;
        this.details = details;
    }

    public static class SmsContent {
        public final String body;
        public final String address;

        public SmsContent(String body, String address) {
            this.body = body;
            this.address = address;
        }
    }

    public static class TelPhoneNumber {
        public static final int OTHER_USE_TYPE = 0;

        public final int useType;
        public final String number;

        public TelPhoneNumber(int useType, String number) {
            this.useType = useType;
            this.number = number;
        }
    }

    /** A Wi-Fi network; encryptionType is 0 for none and 1 to 3 for the cipher families. */
    public static class WiFiConnectionInfo {
        public final String ssid;
        public final String password;
        public final int encryptionType;

        public WiFiConnectionInfo(String ssid, String password, int encryptionType) {
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }
    }

    public static class LocationCoordinate {
        public final double latitude;
        public final double longitude;

        public LocationCoordinate(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /** An event time; fields left at -1 were not in the content. The parser fills them in place. */
    public static class EventTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int minute;
        public int second;
        public boolean utc;
        public String text;

        public EventTime(int year, int month, int day, int hour, int minute, int second, boolean utc, String text) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
            this.utc = utc;
            this.text = text;
        }
    }

    public static class EventInfo {
        public final String summary;
        public final EventTime beginTime;
        public final EventTime endTime;
        public final String description;
        public final String location;
        public final String organizer;
        public final String status;

        public EventInfo(String summary, EventTime beginTime, EventTime endTime, String description,
                String location, String organizer, String status) {
            this.summary = summary;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.description = description;
            this.location = location;
            this.organizer = organizer;
            this.status = status;
        }
    }

    /** A driver licence record: slot 0 is the document type, the rest its fields in the parser's order. */
    public static class DriverInfo {
        public final String[] fields;

        public DriverInfo(String... fields) {
            this.fields = fields;
        }
    }
}
