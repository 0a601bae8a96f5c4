/*
 * A DeleteOperation subtype that also carries an API key string, with a factory that fills in a
 * fixed selection and key.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

public class ServiceRequest extends DatabaseManager.DeleteOperation {
    protected String apiKey;

    public ServiceRequest(String className, String objectId, String[] array, String apiKey) {
        super(className, objectId, array);
        this.apiKey = apiKey;
    }

    /**
     * The argument is passed on as the class name; the selection text is decrypted and takes one
     * argument, the string "2".
     */
    public static ServiceRequest create(String serverUrl) {
        StringBuilder selection = new StringBuilder();
        selection.append(DecryptString.decryptString("135639f49458d400d13c37d371544750"));
        String[] selectionArgs = new String[1];
        selectionArgs[0] = String.valueOf(2);
        return new ServiceRequest(serverUrl, selection.toString(), selectionArgs, DecryptString.decryptString("df283cfe7b3e0380c1c39d87e57a9af75c71d53a233630b5ffcc104141c60e1ff23cd0cd723b5ddaa94947ac3fd5e4d1"));
    }
}
