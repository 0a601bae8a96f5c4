/*
 * Immutable descriptor of one serialized field: name, type code and numeric id. BatchPayload2
 * builds one to write and gets them back from readFieldBegin.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

public class TField {
    public final String name;
    public final byte type;
    public final short id;

    public TField(String name, byte type, short id) {
        this.name = name;
        this.type = type;
        this.id = id;
    }

    /**
     * Shows type and id as ints between fixed text pieces.
     */
    public String toString() {
        return DecryptString.decryptString("b0770f7040e52baec67908ce43809abb") + this.name + DecryptString.decryptString("f3aa58e5d182e65ae498dc66604c38c3") + ((int) this.type) + DecryptString.decryptString("ec468fb55b14269ec1fdd44aa00535a5") + ((int) this.id) + DecryptString.decryptString("093ead4bce76e6191dfe56d7474626cb");
    }
}
