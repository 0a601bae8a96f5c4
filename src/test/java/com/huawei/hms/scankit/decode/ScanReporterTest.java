package com.huawei.hms.scankit.decode;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Scan reports, over the context that the app's start hands the kit. */
@RunWith(RobolectricTestRunner.class)
public class ScanReporterTest {
    @Test
    public void scansOfOneSessionGoOutAsOneEventAfterASecond() throws Exception {
        ScanReporter reporter = new ScanReporter(new Bundle(), "caller");
        ScanReporter.ReportEntry failed = reporter.buildEntry(false, 20).setCode(-1);
        reporter.recordScans(null, failed);
        HmsScan qr = new HmsScan("text", HmsScanBase.QRCODE_SCAN_TYPE, "text", HmsScan.PURE_TEXT_FORM, null, null, null, null);
        reporter.recordScans(new HmsScan[] {qr}, reporter.buildEntry(true, 50000));

        String event = null;
        for (int wait = 0; wait < 50 && event == null; wait++) {
            Thread.sleep(100);
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HianalyticsHelper");
            event = logs.isEmpty() ? null : logs.get(0).msg;
        }
        reporter.batcher.cancel();
        assertTrue(event, event.startsWith("bbb74b2853f02acdfddf56146f09f465 "));
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        assertTrue(event, event.contains("3b8e8b1a37e3726ba515406732090e4f=" + packageName));
        assertTrue(event, event.contains("e93639dc6c3383ba94fd0956578f398c=caller"));
        // The session's date pattern is hidden, so the entries carry no session id.
        assertTrue(event, event.contains("ba5eed6bd566cbf5610ce937fd866157=null"));
        assertTrue(event, event.contains("7ef4cbac9f9064abb42ca98244a9c0f8=2"));
        assertTrue(event, event.contains("98210ed2fcbc12ab3c36e50ee341dec7=1"));
        assertTrue(event, event.contains("7382a1a22a62e6a40b477a5598338f26=1"));
        assertTrue(event, event.contains("2e11ed85e645f6b41297ae5f0f10b429=c50e828c32ab657e6dddbdcfd560fad7"));
    }
}
