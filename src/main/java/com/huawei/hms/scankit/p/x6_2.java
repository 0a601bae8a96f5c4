package com.huawei.hms.scankit.p;

/**
 * The parameters of one scan: the image's width (a) and height (b), the mask of code types to
 * look for (c, HmsScanBase bits; 0 or less for the common thirteen), whether to turn the image a
 * quarter (d) and to cut a long image into tiles (e), a tile's left (h) and top (i) in the image,
 * and whether a tile keeps no points near its edges for a second pass (j).
 */
public class x6_2 {
    public int a;
    public int b;
    public int c;
    public boolean d;
    public boolean e;
    public int h;
    public int i;
    public boolean j;

    public x6_2() {
    }

    public x6_2(x6_2 other) {
        a = other.a;
        b = other.b;
        c = other.c;
        d = other.d;
        e = other.e;
        h = other.h;
        i = other.i;
        j = other.j;
    }
}
