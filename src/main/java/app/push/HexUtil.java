/*
 * Hex encoding of a byte range using a character table, plus a switch that reads a build-time
 * flag.
 */
package app.push;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

public class HexUtil {
	static final char[] HEX_CHARS = DecryptString.decryptString("8925088cc2d20176c565f4402e89dbbecd2574fa6a90388cabce98e41a382232").toCharArray();
	/**
	 * Each byte gives two characters: first HEX_CHARS at its high nibble, then at its low nibble.
	 * Masking with 0xFF stops negative bytes from producing negative indices; for example, byte -1
	 * becomes 255, giving indices 15 and 15. The table therefore needs at least 16 characters.
	 */
	public static String toHex(byte[] data, int offset, int length) {
		StringBuilder sb = new StringBuilder(2 * length);
		for (int i = 0; i < length; i++) {
			int value = 0xFF & data[offset + i];
			sb.append(HEX_CHARS[value>>4]).append(HEX_CHARS[value&0x0F]);
		}
		return sb.toString();
	}
	
	/**
	 * The context argument is not used. The result is only the BuildConfig flag.
	 */
	public static boolean isEnabled(Context context) {
		return BuildConfig.enabled;
	}
}
