package anet.channel.util;

/**
 * String helpers.
 */
public class StringUtils {

    /** The parts joined with nothing between them; a null part reads "null". */
    public static String concatString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
