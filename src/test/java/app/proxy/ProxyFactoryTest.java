package app.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Proxies forward to their handler; tokens match exactly (the build types listed are hidden). */
@RunWith(RobolectricTestRunner.class)
public class ProxyFactoryTest {
    @Test
    public void proxyForwardsAndEntriesMatchExactly() throws Exception {
        Callable<?> proxy = ProxyFactory.newProxy(Callable.class, (p, method, args) -> method.getName());
        assertEquals("call", proxy.call());
        assertNull(ProxyFactory.newProxy(Callable.class, null));
        List<String> entries = List.of("a", "b449d560299e1437166347a4d369e3de9");
        assertTrue(ProxyFactory.containsEntry(entries, "a"));
        assertFalse(ProxyFactory.containsEntry(entries, "b"));
    }
}
