package com.huawei.hms.framework.network.grs.e;

/**
 * The state of a cached lookup as GrsCacheManager finds it: 1 while the cached result is fresh,
 * 2 once it has expired.
 */
public class CacheState {
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
