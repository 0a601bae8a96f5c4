/*
 * Message2 of type 2012 that carries a string map and a long id through a PushBundle and can log a
 * one-line summary of them. The map comes either from setParams or from readFromBundle, which
 * casts the stored serializable value back to a HashMap. printLog builds its text from id and one
 * map entry. It falls back to a second key when the first key's value is empty.
 */
package com.vivo.push.command;

import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;
import com.vivo.push.util.PushLogger;

import java.util.HashMap;

public final class StatsCommand extends Message2 {
    /**
     * setParams stores the caller's map itself, so later changes to that map show up in printLog
     * and writeToBundle.
     */
    private HashMap<String, String> data;
    private long id;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(DecryptString.decryptString("3f6c767efb158a2eb2c690bb7ffe1762d7dfcb182349146f6e35234217f7e2ff"));
        sb.append(this.id);
        sb.append(DecryptString.decryptString("32b3a25865dcf7dca4261a1941a1283b"));
        return sb.toString();
    }

    public StatsCommand() {
        super(2012);
    }

    public StatsCommand(long id) {
        this();
        this.id = id;
    }

    public final void printLog() {
        String str;
        HashMap<String, String> hashMap = this.data;
        String tag = DecryptString.decryptString("432fa6a93c26607dd5932751116612b5");
        // A null map, as on a new command before setParams or a read, logs a fixed text instead of
        // the summary.
        if (hashMap == null) {
            str = DecryptString.decryptString("76d01adc94cdf081bfea71aaf85e9636a9a71bc821e1a4f86d0bf2a8957f5259");
        } else {
            StringBuilder sb = new StringBuilder(DecryptString.decryptString("0ff1f93edc415248c559cbda99810b05559ff097e58c28616bfd0135844ac3a6"));
            sb.append(this.id);
            sb.append(DecryptString.decryptString("7b79a6cc9bccceeb29d7b5eec01675cd"));
            String entry = this.data.get(DecryptString.decryptString("05688e1e08629a2c2560ad07ad0c096a"));
            // Example: if the first key maps to "" or is missing, the second key's value is used;
            // if that is also missing, "null" is appended.
            if (TextUtils.isEmpty(entry)) {
                entry = this.data.get(DecryptString.decryptString("497d277414b92d4c05d49f81960b8fbf"));
            }
            str = sb.append(entry).toString();
        }
        PushLogger.debug(tag, str);
    }

    public final void setParams(HashMap<String, String> hashMap) {
        this.data = hashMap;
    }

    @Override // com.vivo.push.Message2
    public final void readFromBundle(PushBundle pushBundle) {
        // A value of a type other than HashMap stored under this key would throw
        // ClassCastException at this cast.
        this.data = (HashMap) pushBundle.getSerializable(DecryptString.decryptString("e29158b88a1325b13edc8c4f3f704e1b73b6bbee77a3c275a4a53889bf04f336"));
        // id itself is the default argument, so a value given to the long constructor is what gets
        // passed in.
        this.id = pushBundle.getLong(DecryptString.decryptString("e29158b88a1325b13edc8c4f3f704e1b456b0969149ece2139e2bc42eec54d583ef3d52256e68b09232b64d320ed1db5"), this.id);
    }

    @Override // com.vivo.push.Message2
    public final void writeToBundle(PushBundle pushBundle) {
        pushBundle.put(DecryptString.decryptString("e29158b88a1325b13edc8c4f3f704e1b73b6bbee77a3c275a4a53889bf04f336"), this.data);
        pushBundle.put(DecryptString.decryptString("e29158b88a1325b13edc8c4f3f704e1b456b0969149ece2139e2bc42eec54d583ef3d52256e68b09232b64d320ed1db5"), this.id);
    }
}
