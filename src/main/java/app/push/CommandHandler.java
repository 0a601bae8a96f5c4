/*
 * Parses a JSON command payload, checks that it is aimed at the expected target, and routes it to
 * PushManager2.deliver by its type field. Receipt is reported to PushStats with code 1001. Each
 * rejection is reported with code 1008 and a reason: empty input, bad JSON, a target mismatch, a
 * missing field or an unknown type. Before delivery it stores the payload's package name and app
 * key on the manager, so handlers that read the manager see this payload's values.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import org.json.JSONException;
import org.json.JSONObject;

class CommandHandler implements Runnable {
    final Context context;
    final String payload;
    final PushManager2 manager;
    /**
     * expectedAppId is compared against the value read into packageName, and expectedPackage
     * against appKey; both comparisons use exact equals.
     */
    final String expectedAppId;
    final String expectedPackage;

    CommandHandler(PushManager2 manager, String payload, Context context, String expectedAppId, String expectedPackage) {
        super();
        this.manager = manager;
        this.payload = payload;
        this.context = context;
        this.expectedAppId = expectedAppId;
        this.expectedPackage = expectedPackage;
    }

    @Override
    public void run() {
        String reportPayload;
        String reason;
        if (!TextUtils.isEmpty(payload)) {
            try {
                // Receipt is reported before parsing, so a malformed payload leaves a 1001 record
                // followed by a 1008 one.
                PushStats.report(context, payload, 1001,
                        DecryptString.decryptString("b8dff37c9e1825e5790ec892a726c08e"));
                JSONObject json = new JSONObject(payload);
                // optString returns an empty string for an absent key and optInt falls back to 0,
                // so missing fields reach the checks below as empty values rather than as
                // exceptions.
                String appName = json.optString(DecryptString.decryptString("603089485b6f78fef16c8fd99c9e8d4c"));
                String appId = json.optString(DecryptString.decryptString("c8c7c3425bba735f69d2aadede2bc2cc1c84ddbd5cb812b3a0dd1b75cfdf9ebb"));
                String packageName = json.optString(DecryptString.decryptString("93841f5e9697feb590a0a84b44748d8328f7c11c35203d0308f8066e68461e89"));
                String appKey = json.optString(DecryptString.decryptString("881a7d76e7a68cdf53ec376df49c07a3"));
                String type = json.optString(DecryptString.decryptString("f4747b60eaf32ae0b5b688e65a16d642"));
                int version = json.optInt(DecryptString.decryptString("972b833610cd318737ae9c4511bd4c11cd2574fa6a90388cabce98e41a382232"), 0);

                // register has already ensured both expected values are non-empty, so an empty
                // packageName or appKey fails here and ends in the mismatch report.
                if ((this.expectedAppId.equals(packageName)) && (this.expectedPackage.equals(appKey))) {
                    String failure;
                    // packageName and appKey cannot be empty once the check above has passed, so
                    // in practice this test only catches an empty type.
                    if ((!TextUtils.isEmpty(type)) && (!TextUtils.isEmpty(packageName)) && (!TextUtils.isEmpty(appKey))) {
                        // A missing appId is reported with the same reason text as the
                        // missing-field branch.
                        if (TextUtils.isEmpty(appId)) {
                            failure = DecryptString.decryptString("4df5228bb6ac6f6e6ea8614ba3fac86b193e89c840f9d2079694c68eccb80c91b6505f209b168a2079d8dfac65dc3ef3");
                            PushStats.report(this.context, this.payload, 1008, failure);
                            return;
                        }

                        // These are stored before routing so that handlers reading the manager get
                        // this payload's values.
                        this.manager.setPackageName(packageName);
                        this.manager.setAppKey(appKey);
                        AppRecord record = new AppRecord();
                        record.setAppName(appName);
                        record.setAppId(appId);
                        // The version field is kept as the record's status, and the whole raw
                        // payload as its channel.
                        record.setStatus(version);
                        record.setAppChannel(payload);
                        // This type value splits two ways: with a non-empty appName the record
                        // goes to SERVICE_INTENT; otherwise it gets a fixed app version string and
                        // goes to SERVICE_COMMAND.
                        if (DecryptString.decryptString("788e50afb7779f92df37256d836dbdcc").equals(type)) {
                            if (!TextUtils.isEmpty(appName)) {
                                this.manager.deliver(CommandType.SERVICE_INTENT,
                                        this.context, record);
                            } else {
                                record.setAppVersion(
                                        DecryptString.decryptString("efd017338a7490a5df283d3ec59e0e97321619333373cee50cd4ec8b77f2936572ce599b2b77839c5e286dfd5fa79206"));
                                this.manager.deliver(CommandType.SERVICE_COMMAND,
                                        this.context, record);
                            }

                            return;
                        }

                        // The remaining types are matched against each CommandType's wireName,
                        // trying INTENT before PUSH_COMMAND.
                        CommandType commandType = CommandType.INTENT;
                        if (commandType.wireName.equals(type)) {
                            this.manager.deliver(commandType, this.context, record);
                            return;
                        }

                        commandType = CommandType.PUSH_COMMAND;
                        if (commandType.wireName.equals(type)) {
                            this.manager.deliver(commandType, this.context, record);
                            return;
                        }

                        // For an unknown type, the type is appended to the reason, which then
                        // falls through to the single 1008 report below.
                        failure = DecryptString.decryptString("4df5228bb6ac6f6e6ea8614ba3fac86b193e89c840f9d2079694c68eccb80c91df939943b1a4b3870f2900f8cb1dcefacd2574fa6a90388cabce98e41a382232") + type;
                    } else {
                        failure = DecryptString.decryptString("4df5228bb6ac6f6e6ea8614ba3fac86b193e89c840f9d2079694c68eccb80c91b6505f209b168a2079d8dfac65dc3ef3");
                    }

                    PushStats.report(this.context, this.payload, 1008, failure);
                    return;
                }

                // Reached when either target comparison fails; the reason includes the received
                // packageName.
                String mismatch =
                        DecryptString.decryptString("4df5228bb6ac6f6e6ea8614ba3fac86b193e89c840f9d2079694c68eccb80c91e78058949d4327c521ad59b69470f373950555402ffeab8ab83d26dfe996a3ad") +
                                packageName;

                PushStats.report(this.context, this.payload, 1008, mismatch);
                return;
            } catch (JSONException e) {
                // Malformed JSON is logged and then reported through the shared call at the end,
                // with the original payload.
                Logger2.logThrowable(e);
                reportPayload = this.payload;
                reason = DecryptString.decryptString("15f6ca85c0a80be62d96f11a502bfabb615405e841c7adcc998965f1e957ede6a0685160cbfafdb4c0b8066e62cf4df0");
            }
        } else {
            // For an empty or null payload, a fixed placeholder is reported in place of the
            // payload.
            reportPayload = DecryptString.decryptString("1ace6d91b08458366e37125a470ea800");
            reason = DecryptString.decryptString("4df5228bb6ac6f6e6ea8614ba3fac86b193e89c840f9d2079694c68eccb80c91453475644354381775847c76100db5e7");
        }

        PushStats.report(this.context, reportPayload, 1008, reason);
    }
}
