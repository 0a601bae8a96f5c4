/*
 * Builds a request body of URL-encoded form data. Builder percent-encodes each name and value as
 * it is added and keeps them in two parallel lists. The body writes the pairs as name=value joined
 * by '&'. writeBody serves both contentLength, which renders into a throwaway buffer to count
 * bytes, and writeTo, which appends straight into the sink's buffer.
 */
package app.http;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;
import java.util.List;

/**
 * 用指定的名字和值组成表单对象放在请求body.
 */
public class FormBody extends RequestBody {

    /**
     * 表单内容类型
     */
    private static final MediaType CONTENT_TYPE = MediaType.parse(DecryptString.decryptString("6a9760fbe1c4543b46c7852c97b97fa7b9e786caf613e47c324e9e792e90f97fc99b7e5bd008b32de8e125b0cf414bed"));

    /**
     * 表单字段的名字
     */
    private final List<String> names;
    /**
     * 表单字段的值
     */
    private final List<String> values;


    // 这里构造函数设置为私有的，因为我们使用建造者模式构造对象
    private FormBody(List<String> encodedNames, List<String> encodedValues) {
        // Both lists are filled pair by pair in Builder, so index i in names always matches index
        // i in values.
        this.names = Util.immutableList(encodedNames);
        this.values = Util.immutableList(encodedValues);
    }

    /**
     * 将表单内容转换成键值对字符串，如果是写入到数据body只写入一次，
     * 如果是计算长度，则不写入数据.
     */
    private long writeBody(okio.BufferedSink out, boolean countBytes) {
        okio.Buffer buffer;

        // 如果是计算长度，需要创建新的buffer用于保存计算结果
        // 如果是计算body，就写入
        if (countBytes) {
            // The counting path never touches out, which is why contentLength can pass null.
            buffer = new okio.Buffer();
        } else {
            // Bytes go into the sink's buffer; flushing and closing are left to the caller, as
            // writeRequestBody does in the executor.
            buffer = out.buffer();
        }

        // For example, pairs (a,1) and (b,2) render as a=1&b=2, which is seven bytes, with no
        // leading or trailing '&'.
        for (int i = 0, size = names.size(); i < size; i++) {
            if (i > 0) {
                buffer.writeByte('&');
            }

            buffer.writeUtf8(names.get(i));
            buffer.writeByte('=');
            buffer.writeUtf8(values.get(i));
        }

        long byteCount = 0L;
        if (countBytes) {
            byteCount = buffer.size();
            // The rendered bytes are discarded; only their count is kept.
            buffer.clear();
        }
        // The write pass returns 0; only the counting pass returns a real length.
        return byteCount;
    }

    /**
     * 计算body长度
     */
    @Override
    public long contentLength() {
        return writeBody(null, true);
    }

    /**
     * 把表单内容写入到out对象.
     */
    @Override
    public void writeTo(okio.BufferedSink out) {
        writeBody(out, false);
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    /**
     * 构建FormBody静态嵌套类
     */
    public static final class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        /**
         * Each call appends one entry to both lists, so they stay the same length.
         */
        public Builder add(String name, String value) {
            names.add(HttpUrl.canonicalize(name, DecryptString.decryptString("6d7b37cebe45f4916fb5e59aef1d1cc9d551bb0bfd659e0a0dc34df48b8e3a9a"), false, false, true, true));
            values.add(HttpUrl.canonicalize(value, DecryptString.decryptString("6d7b37cebe45f4916fb5e59aef1d1cc9d551bb0bfd659e0a0dc34df48b8e3a9a"), false, false, true, true));
            return this;
        }

        public FormBody build() {
            // A builder with no pairs yields a body that writes nothing and reports length 0.
            return new FormBody(names, values);
        }

        /**
         * Differs from add only in passing true as the third canonicalize flag, for input that is
         * already encoded.
         */
        public Builder addEncoded(String name, String value) {
            names.add(HttpUrl.canonicalize(name, DecryptString.decryptString("6d7b37cebe45f4916fb5e59aef1d1cc9d551bb0bfd659e0a0dc34df48b8e3a9a"), true, false, true, true));
            values.add(HttpUrl.canonicalize(value, DecryptString.decryptString("6d7b37cebe45f4916fb5e59aef1d1cc9d551bb0bfd659e0a0dc34df48b8e3a9a"), true, false, true, true));
            return this;
        }
    }
}
