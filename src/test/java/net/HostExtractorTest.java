package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostExtractorTest {

    @Test
    public void extractsTheHostOfNetworkUrlsOnly() {
        assertEquals("a1.example.test", HostExtractor.extractHost("https://a1.example.test:8443/p?q=1"));
        assertEquals("", HostExtractor.extractHost("ftp://a1.example.test/p"));
        assertEquals("", HostExtractor.extractHost("a1.example.test"));
        assertNull(HostExtractor.extractHost(null));
    }
}
