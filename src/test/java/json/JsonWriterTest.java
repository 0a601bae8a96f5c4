package json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.io.IOException;
import java.io.StringWriter;

public class JsonWriterTest {

    @Test
    public void writesNestedScopesWithCommasAndDropsNullMembersWhenAsked() throws IOException {
        StringWriter out = new StringWriter();
        JsonWriter writer = new JsonWriter(out);
        writer.setSerializeNulls(false);
        writer.beginArray().value("ab").value(1L).beginArray().endArray();
        writer.beginObject().name("c3").nullValue().endObject().endArray();
        writer.close();
        assertEquals("[\"ab\",1,[],{}]", out.toString());
    }

    @Test
    public void rejectsCallsOutOfOrder() throws IOException {
        JsonWriter writer = new JsonWriter(new StringWriter());
        writer.value(1L);
        assertThrows(IllegalStateException.class, () -> writer.value(2L));

        assertThrows(IllegalStateException.class, () -> new JsonWriter(new StringWriter()).name("a").value(1L));
        JsonWriter open = new JsonWriter(new StringWriter());
        open.beginArray();
        assertThrows(IllegalStateException.class, open::endObject);
        assertThrows(IOException.class, open::close);
    }
}
