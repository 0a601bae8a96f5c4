package com.umeng.ut.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
  @Test
  public void generatedIdIsSixteenRandomBytesInBase64() {
    // The system property reader's and the SDK class's names are hidden, so the id is made here.
    String id = UtdidGenerator.getUtdid();
    assertEquals(24, id.length());
    assertEquals(16, Base64.decode(id, Base64.NO_WRAP).length);
    assertNotEquals(id, UtdidGenerator.getUtdid());
  }

  @Test
  public void stringHelpers() {
    assertEquals("device".hashCode(), StringUtils2.stringHash("device"));
    assertEquals(0, StringUtils2.stringHash(""));
    Map<String, String> map = new HashMap<>();
    map.put("b", "2");
    map.put("a", "1");
    map.put("c", "3");
    assertEquals("[a, b, c]", new ArrayList<>(StringUtils2.sortedCopy(map).keySet()).toString());
    assertNull(StringUtils2.sortedCopy(new HashMap<String, String>()));
  }
}
