/*
 * Turns a list of MessageInfo records into one stats event per record, each a map of the record's
 * fields plus a device id, and passes them to StatsManager.
 */
package app.push;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsUploader {
    /**
     * These key fields repeat the literal strings used in uploadRecords, which decrypts its keys
     * again inline rather than reading these fields.
     */
    private final String eventName = DecryptString.decryptString("a7a1d20dce56a10c734a81f7121e680b2646b7e4f8eda48b07c053dcf21adc96");
    private final String keyId = DecryptString.decryptString("6f84e80aa39499ebfb79289459f46ad8");
    private final String keyContent = DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f");
    private final String keyPriority = DecryptString.decryptString("96c21b3ea1b55800a413320f71dd07b0");
    private final String keyType = DecryptString.decryptString("7043f9b157673a8ee330bc33b9000509");
    private final String keyTimestamp = DecryptString.decryptString("0b185e02c875d56af35f13cb189d8977");
    private final String keyCode = DecryptString.decryptString("6828589a3487c0dc820988bf457796a1");
    private final String keyDescription = DecryptString.decryptString("0fbe9a887b2515d530b6935f5c51e8d1");
    private final String keyDuration = DecryptString.decryptString("7d35d51831ff205fd09ee87a579ecfd8");
    private final String keyCount = DecryptString.decryptString("0ad51c30b942ad62896a1a2cd222c4f1");
    private final String keyEndTime = DecryptString.decryptString("c98875417e07cbbd20083296d8ded73d");
    private final String keyCategory = DecryptString.decryptString("1e05d630cba6933ba30558644e2ab3a8");
    private final String keyStatus = DecryptString.decryptString("809bade1ae0e813d0ad7a00abd0f85f7");
    private final String keyDeviceId = DecryptString.decryptString("312d7008c6e68011cd529a872b856301");

    /**
     * A null or empty list does nothing, not even the log line.
     */
    public void uploadRecords(Context context, List<MessageInfo> records) {
        if (records != null && records.size() != 0) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(DecryptString.decryptString("770f04423433a3cd1d12ca1e1a2e95ca")).append(records.size());
            PushStatusManager.logInfo(logBuilder.toString());
            // Computed once before the loop and added to every record's map.
            String deviceId = DeviceUtils.getUniqueId(context, false);
            for (MessageInfo record : records) {
                // A fresh map per record, so no values carry over from one event to the next.
                Map<String, Object> map = new HashMap<String, Object>();
                // Boxed values are stored as returned, so a null getter result is put into the map
                // as a null value.
                Integer value = record.getId();
                map.put(DecryptString.decryptString("6f84e80aa39499ebfb79289459f46ad8"), value);
                String string = record.getContent();
                map.put(DecryptString.decryptString("78606fb5dcbe74698d5dafc60212085f"), string);
                Integer value2 = record.getPriority();
                map.put(DecryptString.decryptString("96c21b3ea1b55800a413320f71dd07b0"), value2);
                Integer value3 = record.getType();
                map.put(DecryptString.decryptString("7043f9b157673a8ee330bc33b9000509"), value3);
                Long timestamp = record.getTimestamp();
                map.put(DecryptString.decryptString("0b185e02c875d56af35f13cb189d8977"), timestamp);
                Integer value4 = record.getCode();
                map.put(DecryptString.decryptString("6828589a3487c0dc820988bf457796a1"), value4);
                String string2 = record.getDescription();
                map.put(DecryptString.decryptString("0fbe9a887b2515d530b6935f5c51e8d1"), string2);
                Integer value5 = record.getFlag();
                // The flag is stored under its own key, which has no matching field among the key
                // fields above.
                map.put(DecryptString.decryptString("5b79be7790955c884bc1c65ec1be7cfc490198b1a37aeca978d0c68bc572a293"), value5);
                Long long2 = record.getDuration();
                map.put(DecryptString.decryptString("7d35d51831ff205fd09ee87a579ecfd8"), long2);
                Long long3 = record.getCount();
                map.put(DecryptString.decryptString("0ad51c30b942ad62896a1a2cd222c4f1"), long3);
                Long long4 = record.getEndTime();
                map.put(DecryptString.decryptString("c98875417e07cbbd20083296d8ded73d"), long4);
                Integer value6 = record.getCategory();
                map.put(DecryptString.decryptString("1e05d630cba6933ba30558644e2ab3a8"), value6);
                Integer value7 = record.getStatus();
                map.put(DecryptString.decryptString("809bade1ae0e813d0ad7a00abd0f85f7"), value7);
                map.put(DecryptString.decryptString("312d7008c6e68011cd529a872b856301"), deviceId);
                // Every record is sent under the same event name, one track call per record.
                StatsManager.getInstance().track(DecryptString.decryptString("a7a1d20dce56a10c734a81f7121e680b2646b7e4f8eda48b07c053dcf21adc96"), map);
            }
        }
    }
}
