package net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import error.ApiError;
import response.ApiResult;

/**
 * A GET of a URL: get(url) answers the body as text, newRequest(url, dir, name) saves it to
 * dir/name and answers the file's path. An HTTP status outside 200-299 or a failure is an error.
 */
public class HttpDownloader {
    private final String url;
    private final File target;

    private HttpDownloader(String url, File target) {
        this.url = url;
        this.target = target;
    }

    public static Builder get(String url) {
        return new Builder(url, null);
    }

    public static Builder newRequest(String url, String dir, String name) {
        return new Builder(url, new File(dir, name));
    }

    public static class Builder {
        private final String url;
        private final File target;

        Builder(String url, File target) {
            this.url = url;
            this.target = target;
        }

        public HttpDownloader build() {
            return new HttpDownloader(url, target);
        }
    }

    public ApiResult<String> execute() {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            if (connection instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) connection;
                int code = http.getResponseCode();
                if (code < 200 || code > 299) {
                    InputStream err = http.getErrorStream();
                    return ApiResult.error(new ApiError(code, http.getResponseMessage(), err == null ? null : read(err)));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                if (target == null) {
                    return ApiResult.success(read(in));
                }
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    copy(in, out);
                }
                return ApiResult.success(target.getPath());
            }
        } catch (IOException | RuntimeException e) {
            return ApiResult.error(new ApiError(-1, e.toString(), null));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
