package com.huawei.hms.scankit.decode;

import com.decryptstringmanager.DecryptString;

/**
 * Records a horizontal run from startX to endX on line y, tagged with a bucket. It also holds a
 * row number that starts at -1 and is filled in either by assignRowNumber, from y and bucket, or
 * by setRowNumber. The bucket checks compare that row number against the bucket.
 */
final class CodewordSpan {
    private final int bucket;
    private final int y;
    private final int startX;
    private final int endX;
    private int rowNumber = -1;

    CodewordSpan(int startX, int endX, int bucket, int y) {
        this.startX = startX;
        this.endX = endX;
        this.bucket = bucket;
        this.y = y;
    }

    int getBucket() {
        return bucket;
    }

    /**
     * Requires a set row number whose value mod 3, times 3, equals the bucket. For row 7 that
     * gives 7 % 3 = 1, so the bucket must be 3.
     */
    boolean matchesBucket(int rowNumber) {
        return rowNumber != -1 && bucket == (rowNumber % 3) * 3;
    }

    int getEndX() {
        return endX;
    }

    void setRowNumber(int rowNumber) {
        this.rowNumber = rowNumber;
    }

    int getRowNumber() {
        return rowNumber;
    }

    int getStartX() {
        return startX;
    }

    int getY() {
        return y;
    }

    int getWidth() {
        return endX - startX;
    }

    /**
     * Checks the span's own row number, so it stays false until a row number has been set.
     */
    boolean isBucketMatched() {
        return matchesBucket(rowNumber);
    }

    /**
     * Takes three rows per 30 units of y and adds bucket/3. For y = 65 and bucket 6 that is 2*3 +
     * 2 = 8, and 8 % 3 * 3 = 6, so isBucketMatched then holds.
     */
    void assignRowNumber() {
        rowNumber = ((y / 30) * 3) + (bucket / 3);
    }

    @Override
    public String toString() {
        return rowNumber + DecryptString.decryptString("10fa457fea968ef5c5866a500100498a") + y;
    }
}
