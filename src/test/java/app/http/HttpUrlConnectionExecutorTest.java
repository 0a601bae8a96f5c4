package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlConnectionExecutorTest {

    /** A connection that answers 200 (or its code) with one header and a body, whatever its method. */
    private static class AnsweringConnection extends HttpURLConnection {
        int code = 200;

        AnsweringConnection(URL url) {
            super(url);
        }

        @Override
        public void setRequestMethod(String method) {
            this.method = method;
        }

        @Override
        public int getResponseCode() {
            return code;
        }

        @Override
        public String getResponseMessage() {
            return "OK";
        }

        @Override
        public Map<String, List<String>> getHeaderFields() {
            Map<String, List<String>> fields = new HashMap<>();
            fields.put(null, Collections.singletonList("HTTP/1.1 200 OK"));
            fields.put("Server-Header", Arrays.asList("a", "b"));
            return fields;
        }

        @Override
        public InputStream getInputStream() {
            return new ByteArrayInputStream("reply".getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void connect() {
        }

        @Override
        public void disconnect() {
        }

        @Override
        public boolean usingProxy() {
            return false;
        }
    }

    @Test
    public void responseCarriesTheServersHeadersAndBody() throws IOException {
        HttpUrlConnectionExecutor executor = new HttpUrlConnectionExecutor() {
            @Override
            protected HttpURLConnection createConnection(URL url) {
                return new AnsweringConnection(url);
            }
        };
        HttpResponse response = executor.execute(new HttpRequest.Builder().url("http://localhost/").method(0, null).build());
        assertEquals(200, response.code());
        assertEquals("b", response.headers().get("server-header"));
        assertEquals(2, response.headers().size());
        assertEquals("reply", response.body().source().readUtf8());
    }

    @Test
    public void anAnswerWithNoBodyKeepsItsStatus() throws IOException {
        HttpUrlConnectionExecutor executor = new HttpUrlConnectionExecutor() {
            @Override
            protected HttpURLConnection createConnection(URL url) {
                AnsweringConnection connection = new AnsweringConnection(url);
                // A 304 has no error stream, as HttpURLConnection gives none below 400.
                connection.code = 304;
                return connection;
            }
        };
        HttpResponse response = executor.execute(new HttpRequest.Builder().url("http://localhost/").method(0, null).build());
        assertEquals(304, response.code());
        assertNull(response.body());
    }

    @Test
    public void formIsWrittenAsItIsCounted() throws IOException {
        FormBody form = new FormBody.Builder().add("k", "x+y %").addEncoded("k", "x+y%AF").build();
        Buffer sink = new Buffer();
        form.writeTo(sink);
        assertEquals("k=x%2By %25&k=x+y%AF", sink.readUtf8());
        assertEquals(20, form.contentLength());
        assertEquals(0, new FormBody.Builder().build().contentLength());
        assertNull(form.contentType());
    }
}
