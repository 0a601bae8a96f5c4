/*
 * Sorts the bits of a format mask into seven lists of BarcodeFormat values and returns them in a
 * fixed order. Bit i selects entry i of a 15-entry format table, and some entries get a list of
 * their own.
 */
package com.huawei.hms.scankit.decode;

import com.huawei.hms.scankit.aiscan.common.BarcodeFormat;

import java.util.ArrayList;
import java.util.List;

public class FormatGroups {

    public static List<List<BarcodeFormat>> buildFormatLists(int barcodeFormat) {
        // Zero or a negative value means 8191, which is bits 0–12, so entries 13 and 14 are left
        // out by default.
        if (barcodeFormat <= 0) {
            barcodeFormat = 8191;
        }
        List<BarcodeFormat> oneDlist = new ArrayList<>();
        List<BarcodeFormat> twoDlist = new ArrayList<>();
        List<BarcodeFormat> qrmoremlist = new ArrayList<>();
        List<BarcodeFormat> aztec = new ArrayList<>();
        List<BarcodeFormat> pdf417 = new ArrayList<>();
        List<BarcodeFormat> datamatrix = new ArrayList<>();
        List<BarcodeFormat> pdf417merge = new ArrayList<>();
        if (barcodeFormat > 0) {
            BarcodeFormat[] barcodeFormatList = new BarcodeFormat[] { BarcodeFormat.e, BarcodeFormat.c, BarcodeFormat.d,
                BarcodeFormat.b, BarcodeFormat.f, BarcodeFormat.h, BarcodeFormat.g, BarcodeFormat.i, BarcodeFormat.k,
                BarcodeFormat.l, BarcodeFormat.m, BarcodeFormat.j, BarcodeFormat.a, BarcodeFormat.p,
                    BarcodeFormat.q };
            int[] masks = new int[] { 1, 2, 4, 8, 16, 32, 64, 128,
                256, 512, 1024, 2048, 4096, 8192, 16384 };

            // Entries 8 and 11 each get a separate list, which comes first and third in the
            // result.
            if ((barcodeFormat & masks[8]) != 0) {
                qrmoremlist.add(barcodeFormatList[8]);
            }

            if ((masks[11] & barcodeFormat) != 0) {
                pdf417merge.add(barcodeFormatList[11]);
            }
            for (int i = 0; i < barcodeFormatList.length; i++) {
                if ((barcodeFormat & masks[i]) == 0) {
                    continue;
                }
                // Indexes 8 and 11 already have their own lists
                if (i == 8 || i == 11) {
                    continue;
                }

                // Entries 4, 12, 13 and 14 go to single-entry lists, and every other set bit goes
                // to the shared second list. Bits above 14 are ignored.
                if (i == 4) {
                    twoDlist.add(barcodeFormatList[i]);
                } else if (i == 12) {
                    pdf417.add(barcodeFormatList[i]);
                } else if (i == 13) {
                    aztec.add(barcodeFormatList[i]);
                } else if (i == 14) {
                    datamatrix.add(barcodeFormatList[i]);
                } else {
                    oneDlist.add(barcodeFormatList[i]);
                }

            }
        }
        // All seven lists are always present, possibly empty. For example, mask 272 (256+16) gives
        // [k] first, [f] fourth and the other five empty.
        List<List<BarcodeFormat>> barcodeList = new ArrayList<>();
        barcodeList.add(qrmoremlist);
        barcodeList.add(oneDlist);
        barcodeList.add(pdf417merge);
        barcodeList.add(twoDlist);
        barcodeList.add(pdf417);
        barcodeList.add(aztec);
        barcodeList.add(datamatrix);
        return barcodeList;
    }
}
