package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;

public final class SizeLimit {

    private int y;

    private int x;

    public SizeLimit(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getY() {

        return y;
    }

    public int getX() {

        return x;
    }

    @Override
    public boolean equals(Object object) {

        // instanceof is false for null, so equals(null) returns false.
        if (!(object instanceof SizeLimit)) {
            return false;
        }
        SizeLimit that = (SizeLimit) object;
        return x == that.x && y == that.y;
    }

    @Override
    public int hashCode() {

        // Uses the same x and y as equals, so equal objects hash equally.
        return 32713 * x + y;
    }

    @Override
    public String toString() {

        return x + DecryptString.decryptString("0e9b7284cd55dfae6cd41c6de69edfb4") + y;
    }
}
