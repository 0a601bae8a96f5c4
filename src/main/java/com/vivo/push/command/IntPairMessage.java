/*
 * Command type 12 carrying a start index and an end index as two int keys, written after
 * BaseCommand's fields.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

public final class IntPairMessage extends BaseCommand { 
    private int startIndex;

    private int endIndex;

    public IntPairMessage() {
        super(12);
        // Both indexes start at -1, and readFromBundle relies on this as its fallback.
        this.startIndex = -1;
        this.endIndex = -1;
    }

    @Override
    protected final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
        int startIndex = this.startIndex;
        bundle.put(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243166b609082638602c2eb9d0a97d8c7f1aa2338bba930ff78b856a682b021bf6b"), startIndex);
        int endIndex = this.endIndex;
        bundle.put(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243ff5aa085cc8e805092f1feb9dd71e4c6257f9856e347afadcfc75cd2ae0936af"), endIndex);
    }

    public final int getStartIndex() {
        return this.startIndex;
    }

    @Override
    protected final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
        // The current field value is the default, so a missing key keeps whatever the object held.
        // For example, on a fresh message a bundle with only the start key set to 4 yields start 4
        // and end -1.
        this.startIndex = bundle.getInt(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243166b609082638602c2eb9d0a97d8c7f1aa2338bba930ff78b856a682b021bf6b"), this.startIndex);
        this.endIndex = bundle.getInt(DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243ff5aa085cc8e805092f1feb9dd71e4c6257f9856e347afadcfc75cd2ae0936af"), this.endIndex);
    }

    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public final String toString() {
        return DecryptString.decryptString("0d06b6ed533fc7ec34b4ae4d51d2e243326e2be7a283bd918aa2c363de604ee1");
    }
}
