package com.huawei.hms.scankit.decode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.qrcode.decoder.Decoder;
import com.google.zxing.qrcode.decoder.QRCodeDecoderMetaData;

import java.util.Map;

/**
 * Reads the content of a sampled QR module grid, as is or mirrored, with error correction (the
 * barcode library's QR decoder).
 */
public final class QrDecoder {
    private final Decoder decoder = new Decoder();

    public DecoderResult decode(BitMatrix bits, Map<DecodeHintType, ?> hints) throws ReaderException {
        com.google.zxing.common.DecoderResult result;
        try {
            result = decoder.decode(bits.bits, DecodeHintType.toLibrary(hints));
        } catch (ChecksumException | FormatException e) {
            throw ReaderException.getInstance();
        }
        boolean mirrored = result.getOther() instanceof QRCodeDecoderMetaData
                && ((QRCodeDecoderMetaData) result.getOther()).isMirrored();
        return new DecoderResult(result.getText(), result.getRawBytes(), mirrored ? new DecoderMetaData() : null);
    }
}
