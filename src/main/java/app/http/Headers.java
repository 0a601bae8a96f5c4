/*
 * Holds an immutable list of HTTP header name/value pairs in one flat array, with each name at an
 * even index and its value at the next odd index. Instances come from of(), which trims and checks
 * every string, or from Builder. Builder.add rejects characters at or below 0x1F and at or above
 * 0x7F, while addLenient stores pairs without checks. Lookups by name ignore case, and the last
 * matching pair wins. newBuilder copies the pairs out, so changes to the builder never touch an
 * existing Headers.
 */
package app.http;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 请求/响应头
 */
public final class Headers {
    // namesAndValues存放的是键和值,键存放在偶数位,值存放在奇数位，方便取值
    private final String[] namesAndValues;

    private Headers(Builder builder) {
        // The builder's list is turned into a new array, so later adds to the builder do not reach
        // this Headers.
        this.namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    private Headers(String[] namesAndValues) {
        // Takes the array as given; of() passes it a clone.
        this.namesAndValues = namesAndValues;
    }

    /**
     * 查找namesAndValues数组中key相同的最后一个值
     */
    private static String lookupValue(String[] namesAndValues, String name) {
        // Scans pairs from the end, so for a,1,A,2 a lookup of "a" returns "2".
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }


    /**
     * 不可变头对象
     */
    public static Headers of(String... namesAndValues) {
        // An odd length would leave a name without a value.
        if (namesAndValues == null || namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException(DecryptString.decryptString("4c2ef51684779ce99b45a188b7f5468725fd9262fbb1fac60f8fcb5de1110ba1a37ad6c9132cb39f63fede8b07545a48"));
        }

        // 克隆数组，防止暴露原有的内部数组
        String[] result = namesAndValues.clone();
        for (int i = 0; i < result.length; i++) {
            // Nulls are rejected before trim is called, so trim never meets null.
            if (result[i] == null) {
                throw new IllegalArgumentException(DecryptString.decryptString("484cb37e5cf3dfc88f8f6d06187363c714f4623bba635dac7c8301a92c0078e4"));
            }
            // 去除首尾空白
            result[i] = result[i].trim();
        }

        // 检验名字和值是否合法
        for (int i = 0; i < result.length; i += 2) {
            String name = result[i];
            String value = result[i + 1];
            // Only empty names and NUL characters are rejected here; other control characters
            // pass, unlike in Builder.add.
            if (name.length() == 0 || name.indexOf('\0') != -1 || value.indexOf('\0') != -1) {
                throw new IllegalArgumentException(DecryptString.decryptString("0d78b11893c58c94b766bf15831900aa822f741ad62ea22f67c1b9f3c8d6d977") + name +
                        DecryptString.decryptString("225ec29fc5fb7e7f0436e9e893d70979") + value);
            }
        }
        return new Headers(result);
    }

    /**
     * 查找namesAndValues数组中index*2位置的key
     */
    public String name(int index) {
        // index counts pairs, not array slots: index 1 reads slot 2.
        return namesAndValues[index * 2];
    }

    /**
     * 查找namesAndValues数组中key相同的最后一个值
     */
    public String get(String name) {
        return lookupValue(namesAndValues, name);
    }


    /**
     * 返回所有key，没有重复值
     */
    public Set<String> names() {
        // With CASE_INSENSITIVE_ORDER, "Accept" and "accept" count as one entry; the spelling
        // added first is kept, and the result is sorted.
        TreeSet<String> result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = size(); i < size; i++) {
            result.add(name(i));
        }
        return Collections.unmodifiableSet(result);
    }

    /**
     * 查找namesAndValues数组中index*2+1位置的值
     */
    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public Builder newBuilder() {
        Builder result = new Builder();
        // Copies every pair into the new builder's list.
        Collections.addAll(result.namesAndValues, namesAndValues);
        return result;
    }


    public int size() {
        // Counts pairs, which is half the array length.
        return namesAndValues.length / 2;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0, size = size(); i < size; i++) {
            // Each pair renders as name, separator, value and terminator, in array order.
            result.append(name(i)).append(DecryptString.decryptString("225ec29fc5fb7e7f0436e9e893d70979")).append(value(i)).append(DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770"));
        }
        return result.toString();
    }

    /**
     * 构建Headers静态嵌套类
     */
    public static final class Builder {
        /**
         * An initial capacity of 20 holds ten pairs before the list grows.
         */
        private final List<String> namesAndValues = new ArrayList<>(20);

        private void checkNameAndValue(String key, String value) {
            if (key == null) {
                throw new IllegalArgumentException(DecryptString.decryptString("c83275cab79ad634ca7b3b69bba8c9b3"));
            }
            if (key.isEmpty()) throw new IllegalArgumentException(DecryptString.decryptString("4060ef22897066aa0fb39f48ebd69a63"));
            for (int i = 0, length = key.length(); i < length; i++) {
                char c = key.charAt(i);
                // For example, tab (0x09) and 'é' (0xE9) are rejected, while every character from
                // space (0x20) to '~' (0x7E) is allowed.
                if (c <= '\u001f' || c >= '\u007f') {
                    throw new IllegalArgumentException(
                            String.format(DecryptString.decryptString("24fec2fb606dca26329bab79098b8166fa22355d3c7cf46e98ae7084a762b532355a3d294deae5d35567aa96f1df7229"), (int) c, i, key));
                }
            }

            if (value == null) {
                throw new IllegalArgumentException(DecryptString.decryptString("f2a004817fdb65371b951b9e0ea16198"));
            }
            for (int i = 0, length = value.length(); i < length; i++) {
                char c = value.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    throw new IllegalArgumentException(
                            String.format(DecryptString.decryptString("24fec2fb606dca26329bab79098b8166bcd897b160137e569cdef741187e9ef24adf8fa794bc20170628a4b3251d644c"), (int) c, i, key, value));
                }
            }
        }

        /**
         * 添加一个头
         * 先验证一次，再addLenient(名字及值的是否有误)
         */
        public Builder add(String name, String value) {
            checkNameAndValue(name, value);
            // After the checks pass, addLenient trims the value before storing it.
            return addLenient(name, value);
        }

        public Headers build() {
            return new Headers(this);
        }

        /**
         * Package-private and unchecked, so the executor can store server headers as received;
         * only the value is trimmed, and a null value throws at trim.
         */
        Builder addLenient(String name, String value) {
            namesAndValues.add(name);
            namesAndValues.add(value.trim());
            return this;
        }
    }
}
