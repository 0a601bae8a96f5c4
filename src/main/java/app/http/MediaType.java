package app.http;

import java.util.regex.Pattern;

/**
 * A content type such as "text/plain; charset=utf-8".
 */
public final class MediaType {
    private static final Pattern TYPE = Pattern.compile("[\\w.+-]+/[\\w.+-]+\\s*(;.*)?");

    private final String mediaType;

    private MediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /** The content type, or null for a string that is not a type/subtype. */
    public static MediaType parse(String string) {
        String trimmed = string.trim();
        return TYPE.matcher(trimmed).matches() ? new MediaType(trimmed) : null;
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
