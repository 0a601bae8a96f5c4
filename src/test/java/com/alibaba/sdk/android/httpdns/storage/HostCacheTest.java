package com.alibaba.sdk.android.httpdns.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The host cache that MainApplication creates; its SQL and date pattern are hidden strings. */
@RunWith(RobolectricTestRunner.class)
public class HostCacheTest {
    @Test
    public void hiddenSqlAndDatePatternEndEachCallInItsErrorPath() {
        HostCache cache = HostCache.getInstance();
        HostRecord record = new HostRecord();
        record.host = "a.example";
        record.carrier = "c1";

        // The tables are never created: nothing is found or listed, and deleting finds nothing to remove.
        assertNull(cache.findHost("a.example", "c1"));
        assertTrue(cache.listHosts().isEmpty());
        cache.deleteHost("c1", "a.example");
        // DateUtils cannot load with its hidden pattern, and that Error leaves saveHost.
        assertThrows(LinkageError.class, () -> cache.saveHost(record));
    }

    @Test
    public void deleteHostLooksTheEntryUpByHostThenCarrier() {
        List<String> asked = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication()) {
            @Override
            HostRecord findHost(String host, String carrier) {
                asked.addAll(Arrays.asList(host, carrier));
                return null;
            }
        };

        helper.deleteHost("c1", "a.example");

        assertEquals(Arrays.asList("a.example", "c1"), asked);
    }
}
