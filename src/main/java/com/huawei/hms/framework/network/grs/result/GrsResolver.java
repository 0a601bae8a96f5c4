/*
 * Returns a value parsed from a cached parameter string in the cache manager's store and, when
 * that value is empty or its stored expiry has passed, asks for a refresh. The refresh first
 * merges the request payload into an entry in the backup store. It then either blocks on the
 * manager's dispatcher and takes the new value from the response, or starts an asynchronous query
 * and returns the old value.
 */
package com.huawei.hms.framework.network.grs.result;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsUtils;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.e.GrsSharedPrefs;
import com.huawei.hms.framework.network.grs.report.ReportPayload;
import com.huawei.hms.framework.network.grs.util.TimeUtils;

import java.util.Map;

import org.json.JSONException;

public class GrsResolver {
    private final Context context;

    private final GrsBaseInfo baseInfo;

    private final GrsCacheManager manager;

    public GrsResolver(Context context, GrsCacheManager manager, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
        this.manager = manager;
    }

    /**
     * With sync false the return is always the cached value, possibly empty or stale; with sync
     * true a null response also leaves the cached value.
     */
    public String query(boolean sync) {
        String data = manager.getStore().getString(
            DecryptString.decryptString("35c33edd5ddb8bd4c4c4b4dcadfdf7afcd2574fa6a90388cabce98e41a382232"), "");
        String paramsKey = DecryptString.decryptString("6fab80a7a6bff78b301f52c9d2542113954be4f1164431db487d97f7a8c71930");
        // The stored string is parsed with paramsKey, the same key later used to parse the
        // refreshed response.
        Map<String, String> params = GrsUtils.parseParams(data, paramsKey);
        String valueKey = DecryptString.decryptString("7ba0512e2323051e8f6235e44ab04262");
        String value = params.get(valueKey);
        String valueLog = DecryptString.decryptString("321f873544ef5df7ef5d3e74eb94b75c56436b880f4135723e0cf933bb4f9312")
            + value;
        String tag = DecryptString.decryptString("54f8c5f0d3d086b7c4362cb4d96240c6");
        Logger.i(tag, valueLog);
        // Stays 0 when the stored expiry is empty, does not match the required pattern, or fails
        // to parse.
        long expire = 0;
        String expireStr = manager.getStore().getString(
            DecryptString.decryptString("35c33edd5ddb8bd4c4c4b4dcadfdf7af4d26c7fb19f26d80158a92c8a31b492c"),
            DecryptString.decryptString("9bd3e6c92059258978e915ed9b197cd2"));

        if (!TextUtils.isEmpty(expireStr)
            && expireStr.matches(DecryptString.decryptString("3b3e960bd1925516b51ae7336ea7b112"))) {
            try {
                expire = Long.parseLong(expireStr);
            } catch (NumberFormatException e) {
                Logger.w(tag,
                    DecryptString.decryptString(
                        "978749cf034b194f1822563abbad83bc458d2920cdd47fbd88860fd6726b6e2ebb8efe09fe3a2db789d0ee47e3cc2c83cd89f7c2ff78e48b4eea79b2451f83f0032fff55b0d0b17128c90763a2f9dfc4"),
                    e);
            }
        }
        // Refresh when nothing is cached or the cached value has expired
        if (TextUtils.isEmpty(value) || TimeUtils.isExpired(expire)) {
            // The payload names paramsKey as its item, and its JSON is merged with the backup
            // store's existing entry.
            ReportPayload detail = new ReportPayload(baseInfo, context);
            detail.addItem(paramsKey);
            GrsSharedPrefs backup = manager.getBackupStore();
            if (backup != null) {
                String itemKey = DecryptString.decryptString("735d63a34e9c1984dc6894ba2cb94338");
                String backupLatest = backup.getString(itemKey, "");
                String result = null;
                try {
                    result = JsonArrayMerger.mergeJson(backupLatest, detail.toJson());
                } catch (JSONException e) {
                    // On a JSON error the message is anonymized before logging, result stays null
                    // and the backup entry is left as it was.
                    Object[] param = {StringUtils.anonymizeMessage(e.getMessage())};
                    Logger.w(tag,
                        DecryptString.decryptString(
                            "fde83f310c6f5bab44cf20212af1d57393485b50213cc21e5b4226b55a9b702b6611754a039c4435fc75c06afa91499cf035f8e6e0ee91653e129750986710fc"),
                        param);
                }
                if (!TextUtils.isEmpty(result)) {
                    backup.putString(itemKey, result);
                }
            }
            if (sync) {
                GrsResponse json = manager.getDispatcher().queryGrs(detail, paramsKey, backup, -1);
                if (null != json) {
                    // The new value is parsed from the response's etag string using paramsKey.
                    Map<String, String> resultMap = GrsUtils.parseParams(json.getEtag(), paramsKey);
                    value = resultMap.get(valueKey);
                }
                Logger.i(tag,
                    DecryptString.decryptString("58611a84c9469cd35b741cd868b9be4163c872d7a5de1918904c1919d9b93f4b5943b37a82233687a0600fad85c1aa1e")
                        + value);
            } else {
                Logger.i(tag,
                    DecryptString.decryptString("6aedb1c1ad2be23c0feefa45ad4ee7d3126e7a5b72c99c206630fe42040cd843c50357cd7bf997a9684633008082b45c"));
                // No callback is passed, so this call returns the old value unchanged.
                manager.getDispatcher().queryAsync(detail, null,
                    DecryptString.decryptString("6fab80a7a6bff78b301f52c9d2542113954be4f1164431db487d97f7a8c71930"),
                    backup, -1);
            }
        }

        return value;
    }
}
