package com.huawei.hms.scankit.decode;

import com.huawei.hms.ml.scan.HmsScan;

/**
 * The parsed details of a scan result: one of the structured forms, the others null.
 */
public class ScanResultInfo {
    public HmsScan.SmsContent smsContent;
    public HmsScan.EventInfo eventInfo;
    public HmsScan.TelPhoneNumber telPhoneNumber;
    public HmsScan.WiFiConnectionInfo wiFiConnectionInfo;
    public HmsScan.LocationCoordinate locationCoordinate;
    public HmsScan.DriverInfo driverInfo;

    public ScanResultInfo(HmsScan.SmsContent smsContent) {
        this.smsContent = smsContent;
    }

    public ScanResultInfo(HmsScan.EventInfo eventInfo) {
        this.eventInfo = eventInfo;
    }

    public ScanResultInfo(HmsScan.TelPhoneNumber telPhoneNumber) {
        this.telPhoneNumber = telPhoneNumber;
    }

    public ScanResultInfo(HmsScan.WiFiConnectionInfo wiFiConnectionInfo) {
        this.wiFiConnectionInfo = wiFiConnectionInfo;
    }

    public ScanResultInfo(HmsScan.LocationCoordinate locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public ScanResultInfo(HmsScan.DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }
}
