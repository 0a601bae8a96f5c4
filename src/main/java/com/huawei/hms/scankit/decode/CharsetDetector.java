/*
 * Guesses a charset name for raw bytes, unless a hint supplies one. guessEncoding walks the bytes
 * once through three candidate checks: variable length, double byte and single byte. They share
 * one int array of flags and counters, and the walk stops early once all three are ruled out.
 * chooseEncoding then weighs the surviving candidates and counters, with a separate pairwise check
 * from hasValidHighBytePairs, and falls back to the platform default.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Guesses the character encoding of raw bytes.
 *
 */
public final class CharsetDetector {

    /**
     * Read once when the class loads, so later changes to the platform default are not seen.
     */
    private static final String DEFAULT_CHARSET_NAME = Charset.defaultCharset().name();

    /**
     * The first name compared here is the same literal that chooseEncoding later returns as the
     * double-byte result; the comparison ignores case.
     */
    private static final boolean defaultCharsetPreferred =
            DecryptString.decryptString("e49be6ecba10f5e733e712510cbe3ffa")
                    .equalsIgnoreCase(DEFAULT_CHARSET_NAME) ||
                    DecryptString.decryptString("dbeb7cd9e3dd26940c63915c0134f185")
                            .equalsIgnoreCase(DEFAULT_CHARSET_NAME);

    // Every byte with the high bit set must start a lead/trail pair within the accepted ranges
    public static Boolean hasValidHighBytePairs(byte[] raw) {
        // Bytes below 0x80 are skipped one at a time; each high byte consumes itself and the byte
        // after it.
        for (int i = 0, n = raw.length; i < n; i++) {
            if ((raw[i] & 0x80) != 0) {
                int lead = raw[i] & 0xff;
                // Leads 0xA1-0xA9 and 0xB0-0xF7 need a trail in 0xA1-0xFE, so A1 A1 passes and A1
                // 41 fails.
                if ((lead < 0xaa && lead > 0xa0) || (lead < 0xf8 && lead > 0xaf)) {
                    i++; // for the low byte
                    if (i >= n) {
                        return false;
                    }
                    int trail = raw[i] & 0xff;
                    if (trail >= 0xff || trail <= 0xa0 || trail == 0x7f) {
                        return false;
                    }
                } else if (lead < 0xa1 && lead > 0x80) {
                    i++; // for the low byte
                    if (i >= n) {
                        return false;
                    }
                    int trail = raw[i] & 0xff;
                    if (trail >= 0xff || trail <= 0x3f || trail == 0x7f) {
                        return false;
                    }
                } else {
                    // Only leads 0xAA-0xAF and 0xF8-0xFE reach the trail check; 0x80 and 0xFF are
                    // rejected here.
                    if ((lead >= 0xff || lead <= 0xa9) && (lead >= 0xaa || lead <= 0xa7)) {
                        return false;
                    }
                    i++; // for the low byte
                    if (i >= n) {
                        return false;
                    }
                    int trail = raw[i] & 0xff;
                    if (trail >= 0xa1 || trail <= 0x3f || trail == 0x7f) {
                        return false;
                    }
                }
            }
        }
        // Empty or all-ASCII input also returns true, which makes chooseEncoding return the name
        // at 388 for pure ASCII.
        return true;
    }


    public static String guessEncoding(byte[] bytes, Map<DecodeHintType, ?> hints) {
        // A hint value is returned through toString without any check.
        if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
            return hints.get(DecodeHintType.CHARACTER_SET).toString();
        }
        int length = bytes.length;
        // [0] length, [1]..[3] candidate flags, the rest counters kept by the state updates
        int[] asciiBytes = new int[]{length, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

        // Check for a byte order mark
        boolean hasBOM = bytes.length > 3
                && bytes[0] == (byte) 0xEF
                && bytes[1] == (byte) 0xBB
                && bytes[2] == (byte) 0xBF;

        // Array slots: 4 pending continuation bytes, 5-7 two-, three- and four-byte sequences, 8
        // pending trail bytes, 9 count of standalone 0xA1-0xDF bytes, 10 and 11 their current run
        // and the current run of lead bytes, 12 and 13 the longest of those runs, 14 uncommon high
        // bytes.
        int i = 0;
        while (i < asciiBytes[0] && !(asciiBytes[1] != 1 && asciiBytes[2] != 1 && asciiBytes[3] != 1)) {
            int value = bytes[i] & 0xFF;
            updateVariableLengthState(value, asciiBytes);
            updateDoubleByteState(value, asciiBytes);
            updateSingleByteState(value, asciiBytes);
            i++;
        }
        // The flags are passed in reverse slot order: variable length from slot 3, double byte
        // from slot 2, single byte from slot 1.
        return chooseEncoding(bytes, asciiBytes[3] == 1, asciiBytes[2] == 1, asciiBytes[1] == 1,
                asciiBytes[4], asciiBytes[8], hasBOM, asciiBytes[5], asciiBytes[6], asciiBytes[7],
                asciiBytes[12], asciiBytes[13], asciiBytes[9], asciiBytes[14], asciiBytes[0]);
    }

    public static String chooseEncoding(byte[] bytes, boolean canBeVariableLength, boolean canBeDoubleByte,
            boolean canBeSingleByte, int pendingContinuationBytes, int pendingTrailBytes, boolean hasBOM,
            int twoByteSequences, int threeByteSequences, int fourByteSequences, int maxSingleByteRun,
            int maxDoubleByteRun, int singleByteChars, int uncommonHighBytes, int length) {

        // A sequence cut off at the end of the input rules the candidate out.
        if (canBeVariableLength && pendingContinuationBytes > 0) {
            canBeVariableLength = false;
        }
        if (canBeDoubleByte && pendingTrailBytes > 0) {
            canBeDoubleByte = false;
        }
        String charsetName = DecryptString.decryptString("477eb979140d8ae212174a71437de904");
        // Variable length wins only with the byte order mark or at least one multi-byte sequence.
        if (canBeVariableLength && (hasBOM || twoByteSequences + threeByteSequences + fourByteSequences > 0)) {
            return charsetName;
        } else {
            if (hasValidHighBytePairs(bytes)) {
                return DecryptString.decryptString("5c903032e4accccf2658e4c239ab6600");
            }
            String doubleByteCharsetName = DecryptString.decryptString("e49be6ecba10f5e733e712510cbe3ffa");
            // The double-byte name wins when the platform default matches, or when there are three
            // or more standalone bytes or lead bytes in a row.
            if (canBeDoubleByte && (defaultCharsetPreferred || maxSingleByteRun >= 3 || maxDoubleByteRun >= 3)) {
                return doubleByteCharsetName;
            } else {
                String singleByteCharsetName = DecryptString.decryptString("1b20ced5f7dd891963ca7d5063a1d2a4");
                if (canBeSingleByte && canBeDoubleByte) {
                    // With both candidates alive, single byte wins unless the longest standalone
                    // run and the standalone count are both exactly 2. It also needs fewer than
                    // one uncommon high byte in ten: length 20 allows at most one.
                    if ((maxSingleByteRun != 2 || singleByteChars != 2) && uncommonHighBytes * 10 < length) {
                        return singleByteCharsetName;
                    } else {
                        return doubleByteCharsetName;
                    }

                } else if (canBeSingleByte && uncommonHighBytes * 10 < length) {
                    return singleByteCharsetName;
                } else if (canBeDoubleByte) {
                    return doubleByteCharsetName;
                } else if (canBeVariableLength) {
                    return charsetName;
                } else {
                    // When nothing fits, one specific platform default name is swapped for another
                    // name; any other default is returned as it is.
                    if (!canBeVariableLength && DecryptString.decryptString("eca5a9738fea2993e586200dbb9754a9").equals(DEFAULT_CHARSET_NAME)) {
                        return DecryptString.decryptString("ccf4b0dfc22f9d22b332c095eadc60ad");
                    }
                    return DEFAULT_CHARSET_NAME;
                }
            }
        }
    }

    // Single byte candidate: bytes 0x80-0x9F rule it out, some other high bytes are counted as uncommon
    private static void updateSingleByteState(int value, int[] asciiBytes) {
        // Bytes 0x80-0x9F rule this candidate out, while 0xA0-0xBF, 0xD7 and 0xF7 count as
        // uncommon.
        if (asciiBytes[1] == 1) {
            if (value > 0x7F && value < 0xa0) {
                asciiBytes[1] = 0;
            } else if (value > 0x9F &&
                    (value < 0xC0 || value == 0xD7 || value == 0xF7)) {
                asciiBytes[14]++;
            }
        }
    }

    // Double byte candidate: lead bytes need a valid trail byte, 0xA1-0xDF stand alone
    private static void updateDoubleByteState(int value, int[] asciiBytes) {
        if (asciiBytes[2] == 1) {
            // A pending trail byte must be 0x40-0xFC other than 0x7F.
            if (asciiBytes[8] > 0) {
                if (value >= 0x40 && value != 0x7f && value <= 0xfc) {
                    asciiBytes[8]--;
                } else {
                    asciiBytes[2] = 0;
                }
            } else if (value != 0x80 && value != 0xa0 && value <= 0xef) {
                // 0xA1-0xDF stand alone and reset the lead run; 0x81-0x9F and 0xE0-0xEF are leads
                // that each add one pending trail and reset the standalone run; 0x80, 0xA0 and
                // anything above 0xEF rule the candidate out.
                if (value > 0xa0 && value < 0xe0) {
                    asciiBytes[9]++;
                    asciiBytes[11] = 0;
                    asciiBytes[10]++;
                    if (asciiBytes[10] > asciiBytes[12]) {
                        asciiBytes[12] = asciiBytes[10];
                    }
                } else if (value > 0x7f) {
                    asciiBytes[8]++;
                    asciiBytes[10] = 0;
                    asciiBytes[11]++;
                    if (asciiBytes[11] > asciiBytes[13]) {
                        asciiBytes[13] = asciiBytes[11];
                    }
                } else {
                    asciiBytes[10] = 0;
                    asciiBytes[11] = 0;
                }
            } else {
                asciiBytes[2] = 0;
            }
        }
    }

    // Variable length candidate: the leading bits of a lead byte give the number of continuation bytes
    private static void updateVariableLengthState(int value, int[] asciiBytes) {
        if (asciiBytes[3] == 1) {
            // Any byte with the high bit set counts as a continuation; one without it ends the
            // candidate.
            if (asciiBytes[4] > 0) {
                if ((value & 128) == 0) {
                    asciiBytes[3] = 0;
                } else {
                    asciiBytes[4]--;
                }
            } else if ((value & 128) != 0) {
                // Each 1 bit after the first adds one pending continuation. E4 gives 2 and counts
                // a three-byte sequence, and B8 AD then bring it back to 0; leads from 0xF8 up and
                // bare 10xxxxxx bytes rule the candidate out.
                if ((value & 64) == 0) {
                    asciiBytes[3] = 0;
                } else {
                    asciiBytes[4]++;
                    if ((value & 32) == 0) {
                        asciiBytes[5]++;
                    } else {
                        asciiBytes[4]++;
                        if ((value & 16) == 0) {
                            asciiBytes[6]++;
                        } else {
                            asciiBytes[4]++;
                            if ((value & 8) == 0) {
                                asciiBytes[7]++;
                            } else {
                                asciiBytes[3] = 0;
                            }
                        }
                    }
                }
            }
        }
    }

}
