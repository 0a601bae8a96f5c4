package app.info;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The WebView package comes from the framework; multi-process needs a feature the provider lacks. */
@RunWith(RobolectricTestRunner.class)
public class PackageInfoHelperTest {
    @Test
    public void webViewPackageAndUnsupportedMultiProcess() {
        PackageInfo info = new PackageInfo();
        ShadowWebView.setCurrentWebViewPackage(info);
        assertSame(info, PackageInfoHelper.getPackageInfo());
        assertThrows(UnsupportedOperationException.class, PackageInfoHelper::isMultiProcessEnabled2);
    }
}
