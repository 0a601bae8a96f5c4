package com.huawei.hms.framework.network.grs.e;

/**
 * The state of a cached lookup as GrsCacheManager finds it: 1 while the cached result is fresh,
 * 2 once it has expired.
 */
public class b_2 {
    private int a;

    public void a(int state) {
        this.a = state;
    }

    public int a() {
        return a;
    }
}
