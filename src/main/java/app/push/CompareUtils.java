package app.push;

import com.decryptstringmanager.DecryptString;

import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Orders values by structure: nulls first, then collections and byte arrays by size before
 * contents, then elements in order. A shorter collection always sorts first, whatever its
 * elements.
 */
public final class CompareUtils {
  /**
   * One comparator is shared for elements, map keys and values, so nested lists, sets, maps and
   * byte arrays are compared recursively.
   */
  private static final Comparator comparator = new ObjectComparator();

  public static int compareBytes(byte left, byte right) {
    if(left < right) {
      return -1;
    } else {
      return right < left?1:0;
    }
  }

  public static int compareInts(int left, int right) {
    if(left < right) {
      return -1;
    } else {
      return right < left?1:0;
    }
  }

  public static int compareLongs(long left, long right) {
    if(left < right) {
      return -1;
    } else {
      return right < left?1:0;
    }
  }

  public static int compareComparables(Comparable left, Comparable right) {
    return left.compareTo(right);
  }

  public static int compareStrings(String left, String right) {
    return left.compareTo(right);
  }

  /**
   * Reads straight from the backing array, so the buffer must be array-backed. The buffer's
   * position is not advanced. Returns the number of bytes copied.
   */
  public static int copyRemaining(ByteBuffer buffer, byte[] target, int offset) {
    int remaining = buffer.remaining();
    System.arraycopy(buffer.array(), buffer.arrayOffset() + buffer.position(), target, offset, remaining);
    return remaining;
  }

  /**
   * Size decides first, so [9] sorts before [1, 2]. For equal sizes, the first unequal element
   * decides.
   */
  public static int compareLists(List left, List right) {
    int result = compareInts(left.size(), right.size());
    if(result != 0) {
      return result;
    } else {
      for(int index = 0; index < left.size(); ++index) {
        int itemResult = comparator.compare(left.get(index), right.get(index));
        if(itemResult != 0) {
          return itemResult;
        }
      }

      return 0;
    }
  }

  public static int compareMaps(Map left, Map right) {
    int result = compareInts(left.size(), right.size());
    if(result != 0) {
      return result;
    } else {
      // Both maps are re-sorted by the shared comparator so the result does not depend on each
      // map's own iteration order. Keys that compare equal collapse into one entry in the copy.
      TreeMap sortedLeft = new TreeMap(comparator);
      sortedLeft.putAll(left);
      Iterator leftIterator = sortedLeft.entrySet().iterator();
      TreeMap sortedRight = new TreeMap(comparator);
      sortedRight.putAll(right);
      Iterator rightIterator = sortedRight.entrySet().iterator();

      while(leftIterator.hasNext() && rightIterator.hasNext()) {
        Map.Entry leftEntry = (Map.Entry)leftIterator.next();
        Map.Entry rightEntry = (Map.Entry)rightIterator.next();
        Comparator entryComparator = comparator;
        // At each position the key decides before the value.
        result = entryComparator.compare(leftEntry.getKey(), rightEntry.getKey());
        if(result != 0) {
          return result;
        }

        result = entryComparator.compare(leftEntry.getValue(), rightEntry.getValue());
        if(result != 0) {
          return result;
        }
      }

      return 0;
    }
  }

  public static int compareSets(Set left, Set right) {
    int result = compareInts(left.size(), right.size());
    if(result != 0) {
      return result;
    } else {
      // Elements that compare equal collapse into one in the sorted copies.
      TreeSet sortedLeft = new TreeSet(comparator);
      sortedLeft.addAll(left);
      TreeSet sortedRight = new TreeSet(comparator);
      sortedRight.addAll(right);
      Iterator leftIterator = sortedLeft.iterator();
      Iterator rightIterator = sortedRight.iterator();

      while(leftIterator.hasNext() && rightIterator.hasNext()) {
        Object leftItem = leftIterator.next();
        Object rightItem = rightIterator.next();
        result = comparator.compare(leftItem, rightItem);
        if(result != 0) {
          return result;
        }
      }

      return 0;
    }
  }

  public static int compareShorts(short left, short right) {
    if(left < right) {
      return -1;
    } else {
      return right < left?1:0;
    }
  }

  /**
   * false sorts before true.
   */
  public static int compareBooleans(boolean left, boolean right) {
    Boolean boxedLeft = Boolean.valueOf(left);
    return boxedLeft.compareTo(Boolean.valueOf(right));
  }

  public static int compareByteArrays(byte[] left, byte[] right) {
    int result = compareInts(left.length, right.length);
    if(result != 0) {
      return result;
    } else {
      for(int index = 0; index < left.length; ++index) {
        // Bytes compare signed, so 0x80 (-128) sorts before 0x01.
        int byteResult = compareBytes(left[index], right[index]);
        if(byteResult != 0) {
          return byteResult;
        }
      }

      return 0;
    }
  }

  public static String toHex(byte value) {
    // OR-ing in 256 forces three hex digits, and dropping the first leaves two. For 0x0A: 10 | 256
    // = 0x10A, which gives "0A". For -1: 0x1FF gives "FF".
    return Integer.toHexString(value & 511 | 256).toUpperCase().substring(1);
  }

  public static ByteBuffer ensureArray(ByteBuffer buffer) {
    // Returns the same buffer only when its whole array is the content; otherwise it wraps a fresh
    // copy of the remaining bytes.
    return hasFullArray(buffer)?buffer:ByteBuffer.wrap(toByteArray(buffer));
  }

  public static void appendHex(ByteBuffer buffer, StringBuilder builder) {
    byte[] bytes = buffer.array();
    // The readable bytes run from position to limit, both counted from the array's offset.
    int arrayOffset = buffer.arrayOffset() + buffer.position();
    int end = buffer.arrayOffset() + buffer.limit();
    // at most 128 bytes are written
    if(end - arrayOffset > 128) {
      end = arrayOffset + 128;
    }

    for(int index = arrayOffset; index < end; ++index) {
      // A separator goes between bytes, never before the first.
      if(index > arrayOffset) {
        builder.append(DecryptString.decryptString("56436b880f4135723e0cf933bb4f9312"));
      }

      builder.append(toHex(bytes[index]));
    }

    // The trailing marker is appended only when the output was cut short.
    if(buffer.arrayOffset() + buffer.limit() != end) {
      builder.append(DecryptString.decryptString("86d09d05f0e88800c374ad3b0c592ccd"));
    }

  }

  /**
   * True only when the backing array holds exactly the readable bytes, starting at index 0.
   */
  public static boolean hasFullArray(ByteBuffer buffer) {
    return buffer.hasArray() && buffer.position() == 0 && buffer.arrayOffset() == 0 && buffer.remaining() == buffer.capacity();
  }

  public static byte[] toByteArray(ByteBuffer buffer) {
    // Can return the buffer's own array, so writes to the result also change the buffer.
    if(hasFullArray(buffer)) {
      return buffer.array();
    } else {
      byte[] bytes = new byte[buffer.remaining()];
      copyRemaining(buffer, bytes, 0);
      return bytes;
    }
  }

  private static class ObjectComparator implements Comparator {
    private ObjectComparator() {
    }

    @Override
    public int compare(Object left, Object right) {
      if(left == null && right == null) {
        return 0;
      } else if(left == null) {
        return -1;
      } else if(right == null) {
        return 1;
      } else if(left instanceof List) {
        return compareLists((List)left, (List)right);
      } else if(left instanceof Set) {
        return compareSets((Set)left, (Set)right);
      } else if(left instanceof Map) {
        return compareMaps((Map)left, (Map)right);
      } else {
        return left instanceof byte[]?compareByteArrays((byte[])left, (byte[])right):compareComparables((Comparable)left, (Comparable)right);
      }
    }
  }
}
