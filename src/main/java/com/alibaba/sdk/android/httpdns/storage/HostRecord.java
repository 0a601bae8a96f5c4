/*
 * Holds one host entry as DatabaseHelper stores it: the host row's own fields plus the two address
 * lists kept in separate tables, with a toString that writes every field after a label.
 */
package com.alibaba.sdk.android.httpdns.storage;

import com.decryptstringmanager.DecryptString;

import java.util.ArrayList;

public class HostRecord {
    /**
     * Database row id, 0 until saveHost assigns it; it becomes the hostId of every address record.
     */
    public long id;
    public String host;
    public String carrier;
    public String clientIp;
    public String cname;
    public String extra;
    /**
     * May be null; saveHost and toString skip a null list, and entries loaded by findHost or
     * listHosts get a list, possibly empty.
     */
    public ArrayList<IpRecord> ipv4Records;
    public ArrayList<IpRecord> ipv6Records;

    @Override
    public String toString() {
        // Appends a label before each field and the same separator after it; address records go
        // through their own toString, and a null or empty list adds nothing between its label and
        // separator.
        StringBuilder sb = new StringBuilder(128);
        sb.append(DecryptString.decryptString("b801773c4a55cf5ae2196852093e57a4"));
        sb.append(DecryptString.decryptString("c287fca310f48cc5a5b9c24fc3a0cca7")).append(this.id);
        String separator = DecryptString.decryptString("10fa457fea968ef5c5866a500100498a");
        sb.append(separator);
        sb.append(DecryptString.decryptString("daaf8de226b2b6b3de01a1aaa5b42d36")).append(this.host);
        sb.append(separator);
        sb.append(DecryptString.decryptString("a300b10ccd263d82cb92123805a73e95")).append(this.carrier);
        sb.append(separator);
        sb.append(DecryptString.decryptString("261ec965eff017f2d3dac5a743f656fd")).append(this.clientIp);
        sb.append(separator);
        sb.append(DecryptString.decryptString("2197a1c3d1b88c259ee76741f97d9aad"));
        if (this.ipv4Records != null && this.ipv4Records.size() > 0) {
            for (IpRecord record : ipv4Records) {
                sb.append(record);
            }
        }
        sb.append(separator);
        sb.append(DecryptString.decryptString("2ee850a1d0ba6d97e4452142894f0e1e"));
        if (this.ipv6Records != null && this.ipv6Records.size() > 0) {
            for (IpRecord record : ipv6Records) {
                sb.append(record);
            }
        }
        sb.append(separator);
        sb.append(DecryptString.decryptString("79754f67882539cd27d546b506747829")).append(this.cname).
                append(separator);
        sb.append(DecryptString.decryptString("453ab14ce1bd11078756542f5d210fbf")).append(this.extra).
                append(separator);
        return sb.toString();
    }
}
