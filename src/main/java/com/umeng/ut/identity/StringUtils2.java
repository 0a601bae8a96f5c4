/*
 * Small string helpers for the identity code: a 31-multiplier polynomial hash, a key-ordered copy
 * of a string map, removal of every match of one precompiled pattern, and a null-or-empty test.
 * The precompiled pattern is the only state the methods share.
 */
package com.umeng.ut.identity;

import com.decryptstringmanager.DecryptString;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class StringUtils2
{
  private static final Pattern STRIP_PATTERN = Pattern.compile(DecryptString.decryptString("8e58c7a32f5b7a0cf26f0b9c347d4fa0"));

  public static int stringHash(String text)
  {
    int hash = 0;
    // Computes the sum of each char times 31 to the power of its distance from the end, with int
    // overflow wrapping, as String.hashCode does; "ab" gives 97*31+98 = 3105. An empty string
    // returns 0, and null throws.
    if (text.length() > 0)
    {
      char[] chars = text.toCharArray();
      int value = 0;
      for (int i = 0; i < chars.length; i++)
      {
        value = value * 31 + chars[i];
      }
      hash = value;
    }
    return hash;
  }

  public static Map<String, String> sortedCopy(Map<String, String> map)
  {
    // Null or empty input yields null, not an empty map, so callers must check for null.
    if ((map == null) || (map.isEmpty()))
      return null;
    Comparator<String> comparator = new Comparator<String>()
    {
      @Override
      public int compare(String first, String second)
      {
        return first.compareTo(second);
      }
    };
    // Keys are ordered by natural String order, and a null key in the input makes compareTo throw.
    TreeMap<String, String> sorted = new TreeMap<String, String>(comparator);
    sorted.putAll(map);
    return sorted;
  }

  public static String stripMatches(String text)
  {
    // Null and empty strings are returned unchanged without running the matcher.
    if ((text == null) || ("".equals(text)))
      return text;
    return STRIP_PATTERN.matcher(text).replaceAll("");
  }

  public static boolean isEmpty(String text)
  {
    return (text == null) || (text.length() <= 0);
  }
}
