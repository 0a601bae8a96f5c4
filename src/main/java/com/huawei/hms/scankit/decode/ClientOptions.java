/*
 * Holds an immutable 2D point with an optional boolean flag and an estimated module size, plus
 * static geometry that assigns three points to bottom-left, top-left and top-right roles.
 * orderPatterns measures the three pairwise distances with distance, lets sortIndices pick roles
 * from which side is longest, then uses crossProduct to swap the two outer points when their turn
 * has the wrong sign. Equality is approximate, and parceling carries only the coordinates.
 */
package com.huawei.hms.scankit.decode;

import android.os.Parcel;
import android.os.Parcelable;

import com.decryptstringmanager.DecryptString;

public class ClientOptions implements Parcelable {

    private final float posX;

    private final float posY;

    private boolean flagged = false;
    /**
     * Stays 0 unless the int constructor sets it, just as flagged stays false unless the boolean
     * constructor sets it.
     */
    private int estimatedModuleSize = 0;

    public ClientOptions(float x, float y) {
        this.posX = x;
        this.posY = y;
    }

    public ClientOptions(float x, float y, boolean canShare) {
        this.posX = x;
        this.posY = y;
        this.flagged = canShare;
    }

    public ClientOptions(float x, float y, int factor) {
        this.posX = x;
        this.posY = y;
        this.estimatedModuleSize = factor;
    }

    protected ClientOptions(Parcel in) {
        posX = in.readFloat();
        posY = in.readFloat();
    }

    public static final Creator<ClientOptions> CREATOR = new Creator<ClientOptions>() {
        @Override
        public ClientOptions createFromParcel(Parcel in) {
            return new ClientOptions(in);
        }

        @Override
        public ClientOptions[] newArray(int size) {
            return new ClientOptions[size];
        }
    };

    public static float distance(ClientOptions me, ClientOptions you) {
        return GeometryUtils.distance(me.posX, me.posY, you.posX, you.posY);
    }

    /**
     * Returns relX2*relY1 - relY2*relX1 for the vectors from center; e.g. me (10,0), center (0,0),
     * you (0,10) gives 0*0 - 10*10 = -100.
     */
    private static float crossProduct(ClientOptions me, ClientOptions center, ClientOptions you) {
        float relativeX1 = me.posX - center.posX;
        float relativeY1 = me.posY - center.posY;
        float relativeX2 = you.posX - center.posX;
        float relativeY2 = you.posY - center.posY;
        return relativeX2 * relativeY1 - relativeY2 * relativeX1;
    }

    /**
     * Reorders the array in place to {bottomLeft, topLeft, topRight} and reads only its first
     * three entries. Example: points (0,0), (10,0), (0,10) give sides 10, 14.14 and 10, so point
     * 0, opposite the longest side, is top-left; bottomLeft starts as (10,0) and topRight as
     * (0,10), the cross product is -100, they swap, and the array becomes (0,10), (0,0), (10,0).
     */
    public static void orderPatterns(ClientOptions[] closeFinderPatterns) {
        float zeroOneDistance = distance(closeFinderPatterns[0], closeFinderPatterns[1]);
        float oneTwoDistance = distance(closeFinderPatterns[1], closeFinderPatterns[2]);
        float zeroTwoDistance = distance(closeFinderPatterns[0], closeFinderPatterns[2]);
        ClientOptions bottomLeft;
        ClientOptions topLeft;
        ClientOptions topRight;

        int[] distanceVector = sortIndices(oneTwoDistance, zeroOneDistance, zeroTwoDistance);
        int topLeftIndex = distanceVector[0];
        int bottomLeftIndex = distanceVector[1];
        int topRightIndex = distanceVector[2];

        bottomLeft = closeFinderPatterns[bottomLeftIndex];
        topLeft = closeFinderPatterns[topLeftIndex];
        topRight = closeFinderPatterns[topRightIndex];

        // Entry i is the length of the side opposite point i, so a role index picks the side that
        // point faces.
        float[] distanceArray = new float[]{oneTwoDistance, zeroTwoDistance, zeroOneDistance};
        if (ScanConfig.frameCount % 2 == 0) {
            double smallDistance = distanceArray[bottomLeftIndex];
            double result = smallDistance / distanceArray[topLeftIndex];
            int flag = 0;
            if (result < 1.1d) {
                flag = -1;
            } else if (result == 1.1d) {
                flag = 0;
            } else if (result > 1.1d) {
                flag = 1;
            }
        }

        // A negative value makes the bottom-left and top-right picks trade places, so the final
        // order follows orientation rather than array order; top-left is not touched.
        if (crossProduct(bottomLeft, topLeft, topRight) < 0.0f) {
            ClientOptions temp = bottomLeft;
            bottomLeft = topRight;
            topRight = temp;
        }

        closeFinderPatterns[0] = bottomLeft;
        closeFinderPatterns[1] = topLeft;
        closeFinderPatterns[2] = topRight;
    }

    /**
     * Returns {topLeft, bottomLeft, topRight} indices: top-left is the point opposite the longest
     * side, tested with >= so ties go to the earlier branch, and a further distance comparison
     * orders the remaining two.
     */
    private static int[] sortIndices(float oneTwoDistance, float zeroOneDistance, float zeroTwoDistance) {
        int topLeftIndex;
        int topRightIndex;
        int bottomLeftIndex;
        if (oneTwoDistance >= zeroOneDistance && oneTwoDistance >= zeroTwoDistance) {
            topLeftIndex = 0;
            if (zeroOneDistance > zeroTwoDistance) {
                bottomLeftIndex = 2;
                topRightIndex = 1;
            } else {
                bottomLeftIndex = 1;
                topRightIndex = 2;
            }
        } else if (zeroTwoDistance >= oneTwoDistance && zeroTwoDistance >= zeroOneDistance) {
            topLeftIndex = 1;
            if (oneTwoDistance > zeroOneDistance) {
                bottomLeftIndex = 0;
                topRightIndex = 2;
            } else {
                bottomLeftIndex = 2;
                topRightIndex = 0;
            }
        } else {
            topLeftIndex = 2;
            if (oneTwoDistance > oneTwoDistance) {
                bottomLeftIndex = 0;
                topRightIndex = 1;
            } else {
                bottomLeftIndex = 1;
                topRightIndex = 0;
            }
        }
        return new int[]{topLeftIndex, bottomLeftIndex, topRightIndex};
    }

    public int getEstimatedModuleSize() {
        return estimatedModuleSize;
    }

    public final float getX() {
        return posX;
    }

    public final float getY() {
        return posY;
    }

    public boolean isFlagged() {
        return flagged;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object cOptions) {
        if (cOptions instanceof ClientOptions) {
            ClientOptions otherPattern = (ClientOptions) cOptions;
            // Two points count as equal when each coordinate differs by less than 1.0E-4, so tiny
            // float errors do not separate them.
            return Math.abs(posX - otherPattern.posX) < 1.0E-4 && Math.abs(posY - otherPattern.posY) < 1.0E-4;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // equals() matches points within a tolerance, so any such points must share one hash.
        return 0;
    }

    @Override
    public final String toString() {
        // Builds a constant prefix, then x, a comma, y and a closing parenthesis; 25 is only the
        // starting buffer capacity.
        StringBuilder result = new StringBuilder(25);
        result.append(DecryptString.decryptString("4ad56f945a193f38fec0214eb0b2dcbf"))
                .append(posX)
                .append(',')
                .append(posY)
                .append(')');
        return result.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads x then y in this same order; flagged and
        // estimatedModuleSize are not written, so a restored instance has false and 0.
        dest.writeFloat(posX);
        dest.writeFloat(posY);
    }
}
