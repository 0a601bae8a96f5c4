/*
 * AppMessage with command type 2002 or 2003 that also carries a list of package names under one
 * bundle key. Its list follows AppMessage's fields in both directions, and toString appends the
 * command type to a fixed prefix.
 */
package com.vivo.push.command;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.PushBundle;

import java.util.ArrayList;

public final class PackageListMessage extends AppMessage {

    private ArrayList<String> packageList;

    /**
     * @param isWhite     为true时消息id为2002，否则为2003
     * @param token       包名
     * @param packageList 应用包名列表
     */
    public PackageListMessage(boolean isWhite, String token, ArrayList<String> packageList) {
        super(isWhite ? 2002 : 2003, token);
        // The caller's list is kept by reference, so later changes to it show up in the next
        // writeToBundle.
        this.packageList = packageList;
    }

    @Override
    public final void writeToBundle(PushBundle bundle) {
        super.writeToBundle(bundle);
        ArrayList<String>  slist = this.packageList;
        bundle.put(DecryptString.decryptString("db3cdc78da8a34cfbbeaa166616a2152"), slist);
    }

    @Override
    public final void readFromBundle(PushBundle bundle) {
        super.readFromBundle(bundle);
        this.packageList = bundle
                .getStringArrayList(DecryptString.decryptString("db3cdc78da8a34cfbbeaa166616a2152"));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(DecryptString.decryptString("0fc79e854a2f21b28b030b3907270ae8"));
        builder.append(getCommandType());
        return builder.toString();
    }
}
