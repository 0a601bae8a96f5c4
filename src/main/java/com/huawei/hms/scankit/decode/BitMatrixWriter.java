/*
 * Turns a string into a scaled bit matrix: the text becomes bytes in the chosen charset,
 * ByteEncoder builds an EncodedSymbol from them, and scaleBitMatrix enlarges its modules to the
 * requested size. encode reads optional hints, and encodeBytes accepts only BarcodeFormat.a,
 * throwing IllegalArgumentException for any other format.
 */
package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class BitMatrixWriter implements Writer2 {
    @Override // com.huawei.hms.scankit.decode.Writer2
    public BitMatrix encode(String str, BarcodeFormat barcodeFormat, int width, int height, Map<EncodeHintType, ?> hints) {
        int i = 0;
        Charset encoding = StandardCharsets.ISO_8859_1;
        int colorNibble = 33;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.b)) {
                encoding = Charset.forName(hints.get(EncodeHintType.b).toString());
            }
            if (hints.containsKey(EncodeHintType.a)) {
                colorNibble = Integer.parseInt(hints.get(EncodeHintType.a).toString());
            }

            if (hints.containsKey(EncodeHintType.j)) {
                try {
                    i = Integer.parseInt(hints.get(EncodeHintType.j).toString());
                } catch (Exception e) {
                    throw e;
                }
            }

            if (hints.containsKey(EncodeHintType.f)) {
                try {
                    quietZone = Integer.parseInt(hints.get(EncodeHintType.f).toString());
                } catch (Exception e) {
                    throw e;
                }
            }
        }

        return encodeBytes(str, barcodeFormat, width, height, encoding, colorNibble, i, quietZone);
    }

    private static BitMatrix encodeBytes(String content, BarcodeFormat format, int width, int height, Charset charset, int colorNibble, int bgColorNibble, int quietZone) {
        if (format != BarcodeFormat.a) {
            try {
                throw new IllegalArgumentException(DecryptString.decryptString("89be4f706972d04d9a8799bbc71621fae45878d61a192ad6d6214682bd1387f3") + format);
            } catch (Exception e) {
                throw e;
            }
        } else {
            EncodedSymbol input = ByteEncoder.encode(content.getBytes(charset), colorNibble, bgColorNibble);
            return scaleBitMatrix(input, width, height, quietZone);
        }
    }

    /**
     * Picks the largest whole module size at which symbol plus quiet zone fits, then centres the
     * symbol itself. Example: a 21x21 symbol with quiet zone 4 needs 29; a 100x100 request gives
     * multiple 3 and padding (100 - 63) / 2 = 18 per side. A request under 29 yields a 29x29
     * output at multiple 1, so the output is never smaller than symbol plus quiet zone.
     */
    private static BitMatrix scaleBitMatrix(EncodedSymbol input, int width, int height, int quietZone) {
        BitMatrix matrix = input.getMatrix();
        if (matrix == null) {
            throw new IllegalStateException();
        } else {
            int inputWidth = matrix.getWidth();
            int inputHeight = matrix.getHeight();
            int qrWidth = inputWidth + quietZone * 2;
            int qrHeight = inputHeight + quietZone * 2;
            int outputWidth = Math.max(width, qrWidth);
            int outputHeight = Math.max(height, qrHeight);
            int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
            int leftPadding = (outputWidth - inputWidth * multiple) / 2;
            int topPadding = (outputHeight - inputHeight * multiple) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);

            for (int inputY = 0; inputY < inputHeight; ++inputY) {
                int outputX = leftPadding;

                for (int inputX = 0; inputX < inputWidth; ++inputX) {
                    if (matrix.get(inputX, inputY)) {
                        output.setRegion(outputX, topPadding, multiple, multiple);
                    }

                    outputX += multiple;
                }

                topPadding += multiple;
            }

            return output;
        }
    }
}
