/*
 * Holds one address row tied to a host row by hostId, with a toString that writes each field after
 * a label and a shared separator.
 */
package com.alibaba.sdk.android.httpdns.storage;

import com.decryptstringmanager.DecryptString;

public class IpRecord {
    public long id;
    /**
     * Set by saveHost to the host row id before insertion; address rows are queried by this value.
     */
    public long hostId;
    public String ip;
    /**
     * Stored and read back as a string column; nothing here parses it.
     */
    public String ttl;


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append(DecryptString.decryptString("dd96e7deb8ac29d43a78cfca9e30239b"));
        sb.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7")).append(this.id);
        String separator = DecryptString.decryptString("10fa457fea968ef5c5866a500100498a");
        sb.append(separator);
        sb.append(DecryptString.decryptString("05f65754c032d1e8b83c61464b9b2d35")).append(this.hostId);
        sb.append(separator);
        sb.append(DecryptString.decryptString("a22f9a01430992cf468430a19c0c5df1")).append(this.ip);
        sb.append(separator);
        sb.append(DecryptString.decryptString("844fa84b4ba65d1422bfd931d3536510")).append(this.ttl);
        sb.append(separator);
        return sb.toString();
    }
}
