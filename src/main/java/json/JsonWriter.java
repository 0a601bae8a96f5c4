/*
 * Streams JSON text to a Writer while a stack of scope states enforces valid structure. Begin and
 * end calls push and pop scopes, and each name or value first reads and updates the top state to
 * decide whether a comma, newline, indent or name separator goes before it. A name waits in
 * deferredName until the next value, begin or null call, so a null can drop its name when
 * serializeNulls is off. Options are plain fields read while writing, so changing them mid-stream
 * affects only later output.
 */
package json;

import static com.decryptstringmanager.DecryptString.decryptString;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

public class JsonWriter implements Closeable, Flushable {

    // Scope states kept on the stack
    private static final int EMPTY_ARRAY = 1;
    private static final int NONEMPTY_ARRAY = 2;
    private static final int EMPTY_OBJECT = 3;
    /**
     * Set once a name is written; the next value writes the separator and turns the scope into
     * NONEMPTY_OBJECT.
     */
    private static final int DANGLING_NAME = 4;
    private static final int NONEMPTY_OBJECT = 5;
    private static final int EMPTY_DOCUMENT = 6;
    private static final int NONEMPTY_DOCUMENT = 7;

    /**
     * Indexed by char code below 128; a null entry means the character is written unchanged.
     */
    private static final String[] REPLACEMENT_CHARS;
    /**
     * Copy of REPLACEMENT_CHARS with extra entries for <, >, &, = and ', used only while htmlSafe
     * is set.
     */
    private static final String[] HTML_SAFE_REPLACEMENT_CHARS;
    private final Writer out;
    /**
     * Non-null only between name() and the value, begin or null call that follows it.
     */
    private String deferredName;
    private boolean htmlSafe;
    private String indent;
    private boolean lenient;
    /**
     * Scope states with the top at stackSize - 1; push doubles the array when it is full.
     */
    private int[] stack = new int[32];
    private int stackSize = 0;
    private String separator;
    private boolean serializeNulls;

    static {
        REPLACEMENT_CHARS = new String[128];
        // Each control char 0x00-0x1f gets an escape formatted from its code; the lines below
        // override tab, backspace, newline, carriage return and form feed, and add quote and
        // backslash.
        for (int i = 0; i <= 0x1f; i++) {
            REPLACEMENT_CHARS[i] = String.format(decryptString("7c5960be3b38b3cd6701e04c20f17e8f"), i);
        }
        REPLACEMENT_CHARS['"'] = decryptString("b88d84c16a4bcf9a7367538739f5c19e");
        REPLACEMENT_CHARS['\\'] = decryptString("c0ad066aa3179b8d42b2a912f24ab387");
        REPLACEMENT_CHARS['\t'] = decryptString("3f6044678cbf562611efa02c8cdab106");
        REPLACEMENT_CHARS['\b'] = decryptString("7a45b8acd8720feabf72faac59fa4acd");
        REPLACEMENT_CHARS['\n'] = decryptString("5ee5f3ccff5d1cf92ed0dc571a8208b8");
        REPLACEMENT_CHARS['\r'] = decryptString("4dfc11bad29fd686a033a7dd36358811");
        REPLACEMENT_CHARS['\f'] = decryptString("7cb2c060a25c4b2c0add5574d3565d82");
        // Cloned only after the base table is complete, so the HTML-safe table keeps every
        // ordinary escape.
        HTML_SAFE_REPLACEMENT_CHARS = REPLACEMENT_CHARS.clone();
        HTML_SAFE_REPLACEMENT_CHARS['<'] = decryptString("fa5a257c5deb87a057c7daffe52866f8");
        HTML_SAFE_REPLACEMENT_CHARS['>'] = decryptString("3dd4c7029ae938688ed1ee0934e8cea5");
        HTML_SAFE_REPLACEMENT_CHARS['&'] = decryptString("2029a1228259b6a30ab50f021e3a5f3e");
        HTML_SAFE_REPLACEMENT_CHARS['='] = decryptString("2444f7a77cf54ed5d300c7d04f83d865");
        HTML_SAFE_REPLACEMENT_CHARS['\''] = decryptString("aba65f4452102df979c0fd1190de4a7d");
    }

    public JsonWriter(Writer out) {
        push(EMPTY_DOCUMENT);
        separator = decryptString("87fd6fb6f7a845b3534a3fc079dacb79");
        serializeNulls = true;
        if (out == null) {
            throw new NullPointerException(decryptString("72e59dd9f4e430e7ba044b5020bd75b8"));
        }
        this.out = out;
    }

    /**
     * Writes runs that need no escaping in one call each, with last marking where the pending run
     * starts. For a"b: at i=1 the quote has a replacement, so "a" is written, then the
     * replacement, and last becomes 2; after the loop "b" is written.
     */
    private void writeQuotedString(String value)
            throws IOException {
        String[] replacements = htmlSafe ? HTML_SAFE_REPLACEMENT_CHARS : REPLACEMENT_CHARS;
        out.write('"');
        int last = 0;
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            String replacement;
            if (c < 128) {
                replacement = replacements[c];
                if (replacement == null) {
                    continue;
                }
            } else if (c == '\u2028') {
                // U+2028 and U+2029 are the only chars at or above 128 that are escaped; all
                // others are copied as they are.
                replacement = decryptString("fcef0bdfbbeb7327de09f63bc5e70075");
            } else if (c == '\u2029') {
                replacement = decryptString("f19c1355e6d291ad070aa795a493027c");
            } else {
                continue;
            }
            if (last < i) {
                out.write(value, last, i - last);
            }
            out.write(replacement);
            last = i + 1;
        }
        if (last < length) {
            out.write(value, last, length - last);
        }
        out.write('"');
    }

    private void flushDeferredName()
            throws IOException {
        if (deferredName != null) {
            beforeName();
            writeQuotedString(deferredName);
            deferredName = null;
        }
    }

    /**
     * A name is only legal directly inside an object, and every name after the first gets a comma.
     * The scope stays DANGLING_NAME until the value arrives.
     */
    private void beforeName()
            throws IOException {
        switch (peek()) {
            case NONEMPTY_OBJECT:
                out.write(',');
                break;
            case EMPTY_OBJECT:
                break;
            default:
                throw new IllegalStateException(decryptString("851f02ddeab97976e66c339548a6a9fccd2574fa6a90388cabce98e41a382232"));
        }
        newline();
        replaceTop(DANGLING_NAME);
    }

    /**
     * Prepares the enclosing scope for a value and marks it as having content. Inside an object a
     * value is accepted only after a name, so EMPTY_OBJECT and NONEMPTY_OBJECT reach the
     * exception.
     */
    private void beforeValue()
            throws IOException {
        switch (peek()) {
            case NONEMPTY_DOCUMENT:
                // Only lenient mode allows a second top-level value; it falls through, and the
                // state stays NONEMPTY_DOCUMENT.
                if (!lenient) {
                    throw new IllegalStateException(decryptString("41ba079f28958f48fb0ebf57167b8525e6b4e1cf78258c0b41dea416c4567c421ee7e8089aa0b4a99898c1b2b4856eb4"));
                }
                // fall through

            case EMPTY_DOCUMENT:
                replaceTop(NONEMPTY_DOCUMENT);
                return;

            case EMPTY_ARRAY:
                replaceTop(NONEMPTY_ARRAY);
                newline();
                return;

            case NONEMPTY_ARRAY:
                out.append(',');
                newline();
                return;

            case DANGLING_NAME:
                out.append(separator);
                replaceTop(NONEMPTY_OBJECT);
                return;
        }
        throw new IllegalStateException(decryptString("851f02ddeab97976e66c339548a6a9fccd2574fa6a90388cabce98e41a382232"));
    }

    /**
     * Pops only a scope of the matching kind with no name waiting, so a name() with no value
     * throws here.
     */
    private JsonWriter closeScope(int empty, int nonempty, char closeBracket)
            throws IOException {
        int context = peek();
        if (context != nonempty && context != empty) {
            throw new IllegalStateException(decryptString("851f02ddeab97976e66c339548a6a9fccd2574fa6a90388cabce98e41a382232"));
        }
        if (deferredName != null) {
            throw new IllegalStateException(decryptString("e0fbc4d259dd7871c0912ab4273af155") + deferredName);
        }
        // Popping before newline() indents the closing bracket at the parent's depth. An empty
        // scope gets no newline, giving [] or {}.
        stackSize--;
        if (context == nonempty) {
            newline();
        }
        out.write(closeBracket);
        return this;
    }

    /**
     * Writes stackSize - 1 indents after the newline; inside document, object and array (stackSize
     * 3) that is two.
     */
    private void newline()
            throws IOException {
        if (indent == null) {
            return;
        }
        out.write('\n');
        int i = 1;
        for (int size = stackSize; i < size; i++) {
            out.write(indent);
        }
    }

    /**
     * beforeValue runs against the enclosing scope before the push, so the new array or object
     * counts as a value of its parent.
     */
    private JsonWriter openScope(int empty, char openBracket)
            throws IOException {
        beforeValue();
        push(empty);
        out.write(openBracket);
        return this;
    }

    private int peek()
    {
        if (stackSize == 0) {
            throw new IllegalStateException(decryptString("b9edb003a88e973ef4551c9fdbe05b0bc9da331e2315809635f76d4236c3ca9e"));
        }
        return stack[stackSize - 1];
    }

    private void push(int newTop)
    {
        if (stackSize == stack.length) {
            stack = Arrays.copyOf(stack, stackSize * 2);
        }
        stack[stackSize++] = newTop;
    }

    private void replaceTop(int topOfStack)
    {
        stack[stackSize - 1] = topOfStack;
    }

    public final void setHtmlSafe(boolean htmlSafe)
    {
        this.htmlSafe = htmlSafe;
    }

    /**
     * An empty string turns pretty printing off; a null indent throws NullPointerException from
     * length().
     */
    public final void setIndent(String indent)
    {
        if (indent.length() == 0) {
            this.indent = null;
            separator = decryptString("87fd6fb6f7a845b3534a3fc079dacb79");
        } else {
            this.indent = indent;
            separator = decryptString("225ec29fc5fb7e7f0436e9e893d70979");
        }
    }

    public final void setLenient(boolean lenient)
    {
        this.lenient = lenient;
    }

    public final void setSerializeNulls(boolean serializeNulls)
    {
        this.serializeNulls = serializeNulls;
    }

    public JsonWriter value(long value)
            throws IOException {
        flushDeferredName();
        beforeValue();
        out.write(Long.toString(value));
        return this;
    }

    public JsonWriter value(Boolean value)
            throws IOException {
        if (value == null) {
            return nullValue();
        } else {
            flushDeferredName();
            beforeValue();
            out.write(value.booleanValue() ? decryptString("a3ba725c0c06d8d2100deeeb07be4ecf") : decryptString("ae58aec9e6b4731a6cf93f7d3edc7b3d"));
            return this;
        }
    }

    /**
     * Unless lenient, three specific toString forms are rejected. flushDeferredName runs before
     * that check, so a pending name is already written when the value is rejected.
     */
    public JsonWriter value(Number value)
            throws IOException {
        if (value == null) {
            return nullValue();
        }
        flushDeferredName();
        String string = value.toString();
        if (!lenient
                && (string.equals(decryptString("50b110b39a69886744ed5d6dca5b831f")) || string.equals(decryptString("57b5184eebadfb1dabcc18231dae52e3")) || string.equals(decryptString("ff3e14f98c84d45b9afc1d62716b8c8c")))) {
            throw new IllegalArgumentException(decryptString("79fde24fa1fbfaa0435560167b9e551e563e1e329b054793f63a677a8a71afc55f0ef8d2d965a3d160d6f505ff21fc96") + value);
        }
        beforeValue();
        out.append(string);
        return this;
    }

    public JsonWriter value(String value)
            throws IOException {
        if (value == null) {
            return nullValue();
        } else {
            flushDeferredName();
            beforeValue();
            writeQuotedString(value);
            return this;
        }
    }

    public JsonWriter value(boolean value)
            throws IOException {
        flushDeferredName();
        beforeValue();
        out.write(value ? decryptString("a3ba725c0c06d8d2100deeeb07be4ecf") : decryptString("ae58aec9e6b4731a6cf93f7d3edc7b3d"));
        return this;
    }

    /**
     * Closes the Writer before checking completeness, so it is closed even when IOException
     * follows. An untouched writer (one EMPTY_DOCUMENT) or any open scope fails; on success
     * stackSize becomes 0, and after that flush, name and begin calls throw IllegalStateException.
     */
    public void close()
            throws IOException {
        out.close();
        int size = stackSize;
        if (size > 1 || size == 1 && stack[size - 1] != NONEMPTY_DOCUMENT) {
            throw new IOException(decryptString("35030dc9b3059941c299812e0db2df7a2646b7e4f8eda48b07c053dcf21adc96"));
        } else {
            stackSize = 0;
            return;
        }
    }

    public void flush()
            throws IOException {
        if (stackSize == 0) {
            throw new IllegalStateException(decryptString("b9edb003a88e973ef4551c9fdbe05b0bc9da331e2315809635f76d4236c3ca9e"));
        } else {
            out.flush();
            return;
        }
    }

    public JsonWriter beginArray()
            throws IOException {
        flushDeferredName();
        return openScope(EMPTY_ARRAY, '[');
    }

    public JsonWriter beginObject()
            throws IOException {
        flushDeferredName();
        return openScope(EMPTY_OBJECT, '{');
    }

    public JsonWriter endArray()
            throws IOException {
        return closeScope(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public JsonWriter endObject()
            throws IOException {
        return closeScope(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    public final boolean getSerializeNulls()
    {
        return serializeNulls;
    }

    public final boolean isHtmlSafe()
    {
        return htmlSafe;
    }

    public boolean isLenient()
    {
        return lenient;
    }

    /**
     * Only stores the name; beforeName checks whether the scope can take one when the value
     * arrives. A second name before a value throws.
     */
    public JsonWriter name(String name)
            throws IOException {
        if (name == null) {
            throw new NullPointerException(decryptString("c83275cab79ad634ca7b3b69bba8c9b3"));
        }
        if (deferredName != null) {
            throw new IllegalStateException();
        }
        if (stackSize == 0) {
            throw new IllegalStateException(decryptString("b9edb003a88e973ef4551c9fdbe05b0bc9da331e2315809635f76d4236c3ca9e"));
        } else {
            deferredName = name;
            return this;
        }
    }

    /**
     * With a pending name and serializeNulls off, the name and the null are both dropped; with no
     * pending name the null is written even in that mode.
     */
    public JsonWriter nullValue()
            throws IOException {
        if (deferredName != null) {
            if (!serializeNulls) {
                deferredName = null;
                return this;
            } else {
                flushDeferredName();
            }
        }
        beforeValue();
        out.write(decryptString("1ace6d91b08458366e37125a470ea800"));
        return this;
    }

}
