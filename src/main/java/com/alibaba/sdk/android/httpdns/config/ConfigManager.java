/*
 * Listens for remote configuration pushed by a Beacon client and turns it into three on/off
 * switches. init builds and starts the Beacon, and its update listener sends each matching config
 * entry through handleConfigList and applyConfig. applyConfig parses the entry's JSON value and
 * passes each known field to its own apply method. Those methods set the shared AnalyticsTracker,
 * this singleton's isEnable flag and the global HttpDnsSettings flag. setDnsSwitch must supply the
 * tracker before updates arrive, or the tracker switch is skipped.
 */
package com.alibaba.sdk.android.httpdns.config;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.beacon.Beacon;
import com.alibaba.sdk.android.httpdns.HttpDnsLogger;
import com.alibaba.sdk.android.httpdns.HttpDnsSettings;
import com.alibaba.sdk.android.httpdns.tracking.AnalyticsTracker;
import com.decryptstringmanager.DecryptString;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ConfigManager instance;

    private Context mContext = null;
    private AnalyticsTracker analyticsTracker = null;
    private Beacon beacon = null;
    /**
     * Stays true until a pushed config turns it off, so the feature is on before any config
     * arrives.
     */
    private boolean isEnable = true;

    /**
     * Catches every exception from handling an update so that a bad payload is printed and never
     * thrown back into the Beacon client.
     */
    private final Beacon.OnUpdateListener updateListener = new Beacon.OnUpdateListener() {
        @Override
        public void onUpdate(List<Beacon.Config> configs) {
            try {
                handleConfigList(configs);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private final Beacon.OnServiceErrListener errListener = new Beacon.OnServiceErrListener() {
        @Override
        public void onErr(Beacon.Error error) {
            // Puts the error code and message from the Beacon error into one log line; nothing
            // else is done with the error.
            String errMsg = DecryptString.decryptString("1a4c0861d5b8a71fd7a8379cba1ab9182653b4bed5638e37f4bc9201feb671ee") + error.errCode + DecryptString.decryptString("72665200eddcacdc5a28f2dacbcbf36d") + error.errMsg;
            Log.e(DecryptString.decryptString("95d1614a3b19985a01cb12de7b5d752beef5c26a7c94a7537b70fa76355e0a1d"), errMsg);

        }
    };

    private ConfigManager() {}

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only for a non-null entry whose key matches; a matching entry with a null value
     * also returns true, with nothing applied. Returns false when the JSON cannot be parsed or a
     * field read throws.
     */
    private boolean applyConfig(Beacon.Config config) {
        boolean isSuccess = false;
        String settingsKey = DecryptString.decryptString("3fdfa6a8ceb082bfe280788c0afc377d");
        String enabledKey = DecryptString.decryptString("97366f6a44198541078d28283a7a3ddb");
        String dnsSwitchKey = DecryptString.decryptString("7c0d18d010bb932228d8f5cd5b409b57");
        if (config != null && config.key.equalsIgnoreCase(DecryptString.decryptString("204d6e5dbc4d4e88f86c6058c0538d7d0e18514561ad563fab424cc04850ea59"))) {
            String value = config.value;
            if (value != null) {
                String logInfo = DecryptString.decryptString("0d1b346a80c2484033ae44507b1432f2cd2574fa6a90388cabce98e41a382232") + value;
                Log.d(DecryptString.decryptString("95d1614a3b19985a01cb12de7b5d752beef5c26a7c94a7537b70fa76355e0a1d"), logInfo);
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    // Fields are applied in a fixed order, so if a later field read throws, the
                    // switches already applied stay changed while the method returns false.
                    if (jsonObject.has(dnsSwitchKey)) {
                        applyDnsSwitch(jsonObject.getString(dnsSwitchKey));
                    }
                    if (jsonObject.has(enabledKey)) {
                        applyEnabled(jsonObject.getString(enabledKey));
                    }
                    if (jsonObject.has(settingsKey)) {
                        applySettingsSwitch(jsonObject.getString(settingsKey));
                    }
                }catch (Exception e) {
                    Log.e(DecryptString.decryptString("95d1614a3b19985a01cb12de7b5d752beef5c26a7c94a7537b70fa76355e0a1d"), DecryptString.decryptString("fe956257f11d652ebe50d2a49698a0b9ce2d47bab97d98baac812ad6837dc0f7"), e);
                    return isSuccess;
                }
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Null or empty lists are ignored; entries with other keys are skipped, and applyConfig's
     * result is not used.
     */
    private void handleConfigList(List<Beacon.Config> configs) {
        if (configs == null || configs.size() == 0) {
            return;
        }
        for (Beacon.Config config : configs) {
            if (config.key.equalsIgnoreCase(DecryptString.decryptString("204d6e5dbc4d4e88f86c6058c0538d7d0e18514561ad563fab424cc04850ea59"))) {
                applyConfig(config);
            }
        }
    }


    /**
     * Does nothing and returns false when no tracker has been set. Only a case-insensitive match
     * with the "off" string disables tracking; any other value enables it.
     */
    private boolean applyDnsSwitch(String dnsSwitch) {
        boolean isSuccess = false;
        if (dnsSwitch != null && analyticsTracker != null) {
            String logInfo = DecryptString.decryptString("5a896711a86b92135919aca316341db362498eade680584e75870c981bdff058") + dnsSwitch;
            Log.d(DecryptString.decryptString("95d1614a3b19985a01cb12de7b5d752beef5c26a7c94a7537b70fa76355e0a1d"), logInfo);
            if (dnsSwitch.equalsIgnoreCase(DecryptString.decryptString("774d94dc2e6aed22302f787c75f9b589"))) {
                analyticsTracker.setEnabled(false);
            } else {
                analyticsTracker.setEnabled(true);
            }
            isSuccess = true;
        }
        return isSuccess;
    }

    private void applyEnabled(String enabled) {
        if (enabled != null) {
            String logInfo = DecryptString.decryptString("d567a3fd335464959acf4c528feb6dba03e39b0ee3d0be00090b39f3b1738657") + enabled;
            Log.d(DecryptString.decryptString("95d1614a3b19985a01cb12de7b5d752beef5c26a7c94a7537b70fa76355e0a1d"), logInfo);
            // Same rule as the tracker switch: a case-insensitive match turns the flag off, and
            // any other non-null value turns it back on.
            isEnable = !enabled.equalsIgnoreCase(DecryptString.decryptString("774d94dc2e6aed22302f787c75f9b589"));
        }

    }

    private void applySettingsSwitch(String settingsSwitch) {
        if (settingsSwitch != null) {
            // Unlike the other two switches, this comparison is case-sensitive, so only an exact
            // match disables the global settings.
            HttpDnsSettings.setEnabled(!DecryptString.decryptString("774d94dc2e6aed22302f787c75f9b589").equals(settingsSwitch));
            HttpDnsLogger.log(DecryptString.decryptString("da993f2e7bbfb90271cde8c5f6539bfce39c157859a919803a7eacd577db28e4") + HttpDnsSettings.isEnabled());
        }
    }

    /**
     * Must be called before config updates arrive; updates handled earlier leave the tracker
     * unchanged.
     */
    public void setDnsSwitch(AnalyticsTracker dnsSwitch) {
        this.analyticsTracker = dnsSwitch;
    }

    /**
     * A null context stores null and builds no Beacon, so no updates or errors are ever received.
     */
    public void init(Context context, String accountId) {
        this.mContext = context;
        if (context != null) {
            Map<String, String> extras = new HashMap<String, String>();
            extras.put(DecryptString.decryptString("54ee933eae9ccfb3adc79332480caef9"),
                    DecryptString.decryptString("098a1a810865d53a8d6320c653bcc97d"));
            extras.put(DecryptString.decryptString("3c3c71006dcdacee8ca6b5c0031116d7"), accountId);
            // The loop interval is in milliseconds: 7200000 ms is a two-hour polling period. The
            // extras send the account id along with each request.
            Beacon.Builder builder = new Beacon.Builder()
                    .appKey(DecryptString.decryptString("acd26ec2945bb492775f63598bb8497b"))
                    .appSecret(DecryptString.decryptString("bfa6d0c5fc1137faaf9a66e042b9d5e84277781fdddd0f30b882ab8bbec8c84462655ca429b8bce0b46e5d41543d7930"))
                    .loopInterval(7200000L)
                    .extras(extras);
            this.beacon = builder.build();
            this.beacon.addUpdateListener(updateListener);
            this.beacon.addServiceErrListener(errListener);
            // Listeners are attached before start so that the first update is not missed. start
            // gets the application context rather than the caller's context.
            this.beacon.start(this.mContext.getApplicationContext());
        }
    }

    public boolean isEnabled() {
        return this.isEnable;
    }

}
