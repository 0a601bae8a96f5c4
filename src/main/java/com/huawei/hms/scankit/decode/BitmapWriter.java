/*
 * Turns a text string and an integer format code into a barcode Bitmap. encodeBitmap checks the
 * size and the contents, picks a margin and colours for the format, and lets the options override
 * them. It then maps the code to a BarcodeFormat and calls encode, which hands the work to one
 * writer per format. The returned BitMatrix is painted into ARGB pixels, with a logo laid over the
 * centre for QR codes or a resize to fit the request for the flagged formats. Most outcomes are
 * passed to BuildBitmapReporter as a result code, with 0 for success.
 */
package com.huawei.hms.scankit.decode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.hmsscankit.BuildBitmapReporter;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.Hashtable;
import java.util.Map;

/**
 * This object renders a barcode as a {@link Bitmap}.
 *
 */
public final class BitmapWriter implements Writer2 {

    /**
     * Returns the rendered bitmap or null when the writer gives no matrix, and throws
     * WriterException for bad input or an encoding failure.
     */
    public Bitmap encodeBitmap(String contents, int format, int width, int height, HmsBuildBitmapOption options)
            throws WriterException {
        Bitmap bitmap = null;

        // The report bundle is built before any check so each early rejection can still be
        // reported with the request details.
        Bundle param = BuildBitmapReporter.createReportBundle(contents, format, width, height, options);
        // Both sides must lie in 1..5120 inclusive; 5120 passes, while 0 or 5121 is reported as
        // -1010 and thrown.
        if (width <= 0 || height <= 0 || width > 5120 || height > 5120) {
            BuildBitmapReporter.reportResult(-1010, bitmap, param);
            throw new WriterException(DecryptString.decryptString(
                    "e6ba0d7e7a5874827af0d50a88d904e8e93b62d58cce9f9990dc5b1eb946084ce35c8aa04514567f4046db2f01937eb2e24339910d72b15378b617c3eef1bfc0"));
        }
        if (TextUtils.isEmpty(contents)) {
            BuildBitmapReporter.reportResult(-1011, bitmap, param);
            throw new WriterException(DecryptString.decryptString("14da811ea0b114af601f3f2de692e82ecd2574fa6a90388cabce98e41a382232"));
        }

        // The length limit applies to every format, not just QR.
        if (contents.length() > 2953) { // contents longer than 2953 characters are rejected
            BuildBitmapReporter.reportResult(-1012, bitmap, param);
            throw new WriterException(DecryptString.decryptString("e6ba0d7e7a5874827af0d50a88d904e8b3ce7cb5b22f4a76e6f675277728997df98fd3488977948d3e29cb1ac4b1c3af"));
        }

        // QR keeps 1, PDF417 takes a thirtieth of the width (width 600 gives 20), and the listed
        // linear formats take 6; Aztec, Data Matrix and unknown codes keep 1.
        int margin = 1;
        if (format == HmsScanBase.QRCODE_SCAN_TYPE) {
            margin = 1;
        } else if (format == HmsScanBase.PDF417_SCAN_TYPE) {
            margin = width / 30;
        } else if (format == HmsScanBase.EAN13_SCAN_TYPE || format == HmsScanBase.EAN8_SCAN_TYPE
                || format == HmsScanBase.CODE39_SCAN_TYPE || format == HmsScanBase.CODE93_SCAN_TYPE
                || format == HmsScanBase.CODE128_SCAN_TYPE || format == HmsScanBase.CODABAR_SCAN_TYPE
                || format == HmsScanBase.ITF14_SCAN_TYPE || format == HmsScanBase.UPCCODE_A_SCAN_TYPE
                || format == HmsScanBase.UPCCODE_E_SCAN_TYPE) {
            margin = 6;
        }

        int onColor = Color.BLACK;
        // The default background is an opaque off-white rather than pure white.
        int offColor = 0xFFFCFCFB;
        ErrorCorrectionLevel QRErrorCorrection = ErrorCorrectionLevel.DEFAULT_LEVEL;
        String QRErrorCorrection_ = QRErrorCorrection.toString();

        if (options != null) {
            // A margin of 1 counts as unset, so an explicit 1 cannot override a format default:
            // PDF417 at width 600 still gets 20. A colour of -1, which is opaque white 0xFFFFFFFF,
            // also counts as unset and falls back to the default.
            margin = options.margin == 1 ? margin : options.margin;
            onColor = options.bimapColor == -1 ? onColor : options.bimapColor;
            offColor =
                    options.bitmapBackgroundColor == -1 ? offColor : options.bitmapBackgroundColor;
            QRErrorCorrection_ =
                    (options.QRErrorCorrection == null) ? QRErrorCorrection.toString() : options.QRErrorCorrection.value;
        }

        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, DecryptString.decryptString("39c66132edc02cd262561b19dcb48275"));
        hints.put(EncodeHintType.MARGIN, margin);

        BarcodeFormat mFormat;

        // Marks the formats whose rendered matrix may be rescaled to the requested size
        // afterwards.
        boolean needSmooth = false;
        if (format == HmsScanBase.AZTEC_SCAN_TYPE) {
            mFormat = BarcodeFormat.AZTEC;
        } else if (format == HmsScanBase.DATAMATRIX_SCAN_TYPE) {
            mFormat = BarcodeFormat.DATA_MATRIX;
        } else if (format == HmsScanBase.PDF417_SCAN_TYPE) {
            mFormat = BarcodeFormat.PDF_417;
            // PDF417 gets a fixed integer error-correction level, while QR gets the level as a
            // string.
            hints.put(EncodeHintType.ERROR_CORRECTION, 2);
            needSmooth = true;
        } else if (format == HmsScanBase.QRCODE_SCAN_TYPE) {
            mFormat = BarcodeFormat.QR_CODE;
            hints.put(EncodeHintType.ERROR_CORRECTION, QRErrorCorrection_);
        } else if (format == HmsScanBase.CODABAR_SCAN_TYPE) {
            mFormat = BarcodeFormat.CODABAR;
            needSmooth = true;
        } else if (format == HmsScanBase.CODE39_SCAN_TYPE) {
            mFormat = BarcodeFormat.CODE_39;
            needSmooth = true;
        } else if (format == HmsScanBase.CODE93_SCAN_TYPE) {
            mFormat = BarcodeFormat.CODE_93;
            needSmooth = true;
        } else if (format == HmsScanBase.CODE128_SCAN_TYPE) {
            mFormat = BarcodeFormat.CODE_128;
            needSmooth = true;
        } else if (format == HmsScanBase.EAN8_SCAN_TYPE) {
            mFormat = BarcodeFormat.EAN_8;
            needSmooth = true;
        } else if (format == HmsScanBase.EAN13_SCAN_TYPE) {
            mFormat = BarcodeFormat.EAN_13;
            needSmooth = true;
        } else if (format == HmsScanBase.ITF14_SCAN_TYPE) {
            mFormat = BarcodeFormat.ITF;
            needSmooth = true;
        } else if (format == HmsScanBase.UPCCODE_A_SCAN_TYPE) {
            mFormat = BarcodeFormat.UPC_A;
            needSmooth = true;
        } else if (format == HmsScanBase.UPCCODE_E_SCAN_TYPE) {
            mFormat = BarcodeFormat.UPC_E;
            needSmooth = true;
        } else {
            // Any format code not matched above is encoded as a QR code with the chosen error
            // correction.
            mFormat = BarcodeFormat.QR_CODE;
            hints.put(EncodeHintType.ERROR_CORRECTION, QRErrorCorrection_);
        }

        // A logo is only supported on QR codes; this throw happens before the try block, so it is
        // not reported.
        if (options != null && options.logoBitmap != null && mFormat != BarcodeFormat.QR_CODE) {
            throw new WriterException(DecryptString.decryptString("b4e4f2cfb2941ac8a0b84c378107bbd96a043164c6b9f02b3e691f4c3fb083445a2a11b626d24e9e905bd280f43643d1"));
        }

        try {
            if (mFormat == BarcodeFormat.QR_CODE && options != null && options.logoBitmap != null) {
                // With a logo, the logo error-correction level replaces any level chosen in the
                // options.
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.LOGO_LEVEL.toString());
                hints.put(EncodeHintType.HAS_LOGO, true);
                BitMatrix bitMatrix = encode(contents, mFormat, width, height, hints);
                if (bitMatrix == null) {
                    return null;
                }
                // the logo covers a square in the middle of the code
                int squareWidth = (bitMatrix.getWidth() - 2 * margin) / 8;
                int middleX = bitMatrix.getWidth() / 2;
                int middleY = bitMatrix.getHeight() / 2;
                Matrix logoMatrix = new Matrix();
                // Scales the logo so each side becomes 2 * squareWidth; a 200-pixel logo with
                // squareWidth 49 gets a scale of 0.49.
                float sx = 2 * squareWidth / (float) options.logoBitmap.getWidth();
                float sy = 2 * squareWidth / (float) options.logoBitmap.getHeight();
                logoMatrix.setScale(sx, sy);
                Bitmap smallBitmap = Bitmap.createBitmap(options.logoBitmap, 0, 0, options.logoBitmap.getWidth(),
                        options.logoBitmap.getHeight(), logoMatrix, false);

                int[] bits = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // The comparisons are strict, so the logo offset x - middleX + squareWidth
                        // runs from 1 to 2 * squareWidth - 1.
                        if (x > middleX - squareWidth && x < middleX + squareWidth && y > middleY - squareWidth
                                && y < middleY + squareWidth) {
                            bits[y * width + x] = smallBitmap.getPixel(x - middleX + squareWidth,
                                    y - middleY + squareWidth);
                        } else {
                            if (bitMatrix.get(x, y)) {
                                bits[y * width + x] = onColor;
                            } else {
                                bits[y * width + x] = offColor;
                            }
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(bits, 0, width, 0, 0, width, height);
            } else {
                BitMatrix bitMatrix = encode(contents, mFormat, width, height, hints);
                if (bitMatrix == null) {
                    return null;
                }
                // The writer may return a matrix of a different size than requested, so the bitmap
                // is first drawn at matrix size.
                int matrixWidth = bitMatrix.getWidth();
                int matrixHeight = bitMatrix.getHeight();
                int[] bits = new int[matrixWidth * matrixHeight];
                for (int y = 0; y < matrixHeight; ++y) {
                    for (int x = 0; x < matrixWidth; ++x) {
                        if (bitMatrix.get(x, y)) {
                            bits[y * matrixWidth + x] = onColor;
                        } else {
                            bits[y * matrixWidth + x] = offColor;
                        }
                    }
                }
                bitmap = Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(bits, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
                // A ratio below 1 means the matrix came out smaller than requested on that axis.
                float xScale = matrixWidth / (float) width;
                float yScale = matrixHeight / (float) height;
                // A resize happens only for the flagged formats and only when neither axis already
                // matches. Dividing by the larger ratio keeps the aspect ratio and fits both
                // sides. For example, a 300x150 matrix requested at 600x200 gives 0.5 and 0.75, so
                // it becomes 400x200.
                if (xScale != 1.0 && yScale != 1.0 && needSmooth) {
                    if (xScale > yScale) {
                        bitmap = ScanEnvironmentUtil.resizeBitmap(bitmap, width, (int) (matrixHeight / xScale));
                    } else {
                        bitmap = ScanEnvironmentUtil.resizeBitmap(bitmap, (int) (matrixWidth / yScale), height);
                    }
                } else {
                    Logger2.log(DecryptString.decryptString("63d7b2ddbd6c08cb85beadc643c9988239f083aece504ae391f7f3523ab2d9ba"),
                            DecryptString.decryptString("b706e0719b8cf6fe4c2e1e3345750a5932fc9403bcdaf6aa462a6c122062ca67b566118afb676488963d29cc59ec51a005b82965402aee9ddbee0668b54b2861"));
                }
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while building pixel arrays or bitmaps is reported as -1014.
            BuildBitmapReporter.reportResult(-1014, bitmap, param);
            throw new WriterException(e.getMessage());
        } catch (IllegalArgumentException e) {
            // This catch must stay before the general Exception catch, or unsupported formats
            // would be reported as -1013 instead of -1016.
            BuildBitmapReporter.reportResult(-1016, bitmap, param);
            throw new WriterException(e.getMessage(), mFormat.toString());
        } catch (Exception e) {
            BuildBitmapReporter.reportResult(-1013, bitmap, param);
            throw new WriterException(e.getMessage(), mFormat.toString());
        }

        // A bitmap is reported with code 0; a null bitmap at this point is reported as -1015.
        if (bitmap != null) {
            BuildBitmapReporter.reportResult(0, bitmap, param);
        } else {
            BuildBitmapReporter.reportResult(-1015, bitmap, param);
        }

        return bitmap;
    }

    /**
     * encode method
     *
     * @param contents Data contents
     * @param internalFormat Encode format
     * @param width bitmap width
     * @param height bitmap height
     * @param internalHints encode hints, such as margin
     * @return BitMatrix encoded matrix.
     * @throws WriterException Writer serialize exception
     */
    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat internalFormat,
                            int width,
                            int height,
                            Map<EncodeHintType, ?> internalHints) throws WriterException {
        // A fresh writer is created for each call. Formats not listed throw
        // IllegalArgumentException, which encodeBitmap reports as -1016.
        Writer2 w;
        switch (internalFormat) {
            case EAN_8:
                w = new EAN8Writer();
                break;
            case UPC_E:
                w = new UPCEWriter();
                break;
            case EAN_13:
                w = new EAN13Writer();
                break;
            case UPC_A:
                w = new UPCAWriter();
                break;
            case QR_CODE:
                w = new QRCodeWriter();
                break;
            case CODE_39:
                w = new Code39Writer();
                break;
            case CODE_93:
                w = new Code93Writer();
                break;
            case CODE_128:
                w = new Code128Writer();
                break;
            case ITF:
                w = new ITFWriter();
                break;
            case PDF_417:
                w = new CodeMatrixWriter();
                break;
            case CODABAR:
                w = new CodabarWriter();
                break;
            case DATA_MATRIX:
                w = new Pdf417Writer();
                break;
            case AZTEC:
                w = new BitMatrixWriter();
                break;
            default:
                throw new IllegalArgumentException(
                        DecryptString.decryptString("11e7eee01a27ae936c81998598395f9f5ea41580c6ea5b2060bb3157fb43d682cd2574fa6a90388cabce98e41a382232") + internalFormat);
        }
        return w.encode(contents, internalFormat, width, height, internalHints);
    }
}
