/*
 * Holds one reply's status code and body text as built by HttpRequestSender; toString prints both
 * as a JSON object after a fixed prefix.
 */
package app.secure;

import com.decryptstringmanager.DecryptString;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(int code, String body) {
        this.statusCode = code;
        this.body = body;
    }

    @Override
    public String toString(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put( DecryptString.decryptString("455fc00a9a877420f0625a54d1a63e25"), statusCode);
            // With a null body, org.json's put removes the key, so the field is left out of the
            // output.
            jsonObject.put(DecryptString.decryptString("2c440da444df5d15ffea2f3876b6015f"), body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return DecryptString.decryptString("984e669c278f86bfa0a98f0c456d3e93") + jsonObject.toString();
    }
}
