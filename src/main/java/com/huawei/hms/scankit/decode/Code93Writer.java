/*
 * Encodes up to 80 characters as a Code 93 bar row of booleans. Pattern 47 frames the symbol at
 * both ends, each character becomes a nine-module pattern, and two weighted check characters
 * follow the data. Every nine-bit pattern is unpacked by toIntArray into a shared scratch array,
 * which appendPattern then copies into the result at a running position. The format-checked
 * overload passes only format d on to the base class, which presumably calls the string overload.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Map;

public class Code93Writer extends NotificationBuilderBase {
    /**
     * Writes true for each nonzero entry and false for each zero. It returns the fixed width 9,
     * which matches the nine-entry arrays that encode always passes in, so callers can add the
     * result to their position.
     */
    private static int appendPattern(boolean[] target, int pos, int[] pattern) {
        boolean isBar;
        for (int bit : pattern) {
            if (bit != 0) {
                isBar = true;
            } else {
                isBar = false;
            }
            target[pos] = isBar;
            pos++;
        }
        return 9;
    }

    /**
     * Walks the text from its last character to its first, multiplying each character's alphabet
     * index by a weight that runs 1, 2, … maxWeight and then restarts at 1. The result is the sum
     * mod 47. For example, if the last character had index 11 and the one before it index 10, the
     * total would be 1*11 + 2*10 = 31. encode has already rejected characters that are missing
     * from the alphabet.
     */
    private static int computeChecksumIndex(String contents, int maxWeight) {
        int index = contents.length() - 1;
        int total = 0;
        int weight = 1;
        for (; index >= 0; index--) {
            total += weight * DecryptString.decryptString("8925088cc2d20176c565f4402e89dbbed20f2950bbc5b2e2cbbd54b4d2f5f3bf77f442a9211b44d65fba678a667203b5cd2574fa6a90388cabce98e41a382232").indexOf(contents.charAt(index));
            weight++;
            if (weight > maxWeight) {
                weight = 1;
            }
        }
        return total % 47;
    }

    /**
     * Unpacks the low nine bits of value, most significant first. For example, 257 (binary
     * 100000001) gives 1,0,0,0,0,0,0,0,1.
     */
    private static void toIntArray(int value, int[] bits) {
        for (int index = 0; index < 9; index++) {
            int bit = 1;
            if ((value & (1 << (8 - index))) == 0) {
                bit = 0;
            }
            bits[index] = bit;
        }
    }

    @Override // com.huawei.hms.scankit.decode.NotificationBuilderBase
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
        // Any other format is rejected with IllegalArgumentException instead of being encoded.
        if (barcodeFormat == BarcodeFormat.d) {
            return super.encode(contents, barcodeFormat, width, height, hints);
        }
        throw new IllegalArgumentException(DecryptString.decryptString("89be4f706972d04d9a8799bbc71621fafeb4d46acc1f4279e42ad1bb5dc2ac0d56436b880f4135723e0cf933bb4f9312") + barcodeFormat);
    }

    @Override // com.huawei.hms.scankit.decode.NotificationBuilderBase
    public boolean[] encode(String contents) {
        int length = contents.length();
        // Longer input is rejected by the exception at the end of this method.
        if (length <= 80) {
            int[] pattern = new int[9];
            // Allocates room for the frame pattern, the characters, two checks and the closing
            // frame, nine modules each, plus one final module. For 3 characters that is (3+4)*9+1
            // = 64 entries.
            boolean[] result = new boolean[((contents.length() + 2 + 2) * 9) + 1];
            int i = 0;
            toIntArray(Code93Patterns.PATTERNS[47], pattern);
            int pos = appendPattern(result, 0, pattern);
            while (i < length) {
                int indexOf = DecryptString.decryptString("8925088cc2d20176c565f4402e89dbbed20f2950bbc5b2e2cbbd54b4d2f5f3bf77f442a9211b44d65fba678a667203b5cd2574fa6a90388cabce98e41a382232").indexOf(contents.charAt(i));
                // A character outside the alphabet throws, so nothing partial is returned.
                if (indexOf >= 0) {
                    toIntArray(Code93Patterns.PATTERNS[indexOf], pattern);
                    pos += appendPattern(result, pos, pattern);
                    i++;
                } else {
                    throw new IllegalArgumentException(DecryptString.decryptString("3534ba6bc68796628bce93e56f64cda8ab5319b996910784762043919bc2683072aeff7f243141b44d9dc56de8e5bc7b"));
                }
            }
            // The first check uses weights up to 20 over the data alone.
            int firstCheck = computeChecksumIndex(contents, 20);
            toIntArray(Code93Patterns.PATTERNS[firstCheck], pattern);
            int afterFirstCheck = pos + appendPattern(result, pos, pattern);
            // The second check character also covers the first one.
            String withFirstCheck = contents + DecryptString.decryptString("8925088cc2d20176c565f4402e89dbbed20f2950bbc5b2e2cbbd54b4d2f5f3bf77f442a9211b44d65fba678a667203b5cd2574fa6a90388cabce98e41a382232").charAt(firstCheck);
            // The second check uses weights up to 15 over the data followed by the first check
            // character.
            toIntArray(Code93Patterns.PATTERNS[computeChecksumIndex(withFirstCheck, 15)], pattern);
            int afterSecondCheck = afterFirstCheck + appendPattern(result, afterFirstCheck, pattern);
            toIntArray(Code93Patterns.PATTERNS[47], pattern);
            // After the closing pattern, the single extra module at the end of the array is set as
            // a bar.
            result[afterSecondCheck + appendPattern(result, afterSecondCheck, pattern)] = true;
            return result;
        }
        throw new IllegalArgumentException(DecryptString.decryptString("d954bd3d09d7c913b70e57482ca5d1a42d9fad311e1c8d0e74b6ff5bad2af73e95d7a48e9fc110f39733a7ac79978b7b8b748738a17fe4b70a324bf9f8971b66") + length);
    }
}
