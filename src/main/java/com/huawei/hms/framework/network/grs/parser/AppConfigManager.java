/*
 * Builds one service-config parser per application package when constructed, and routes URL
 * lookups to it. init reads an asset listing, or lists the brand's asset folder when that read is
 * empty, and picks a ServiceJsonParserV1 or ServiceJsonParserV2 from the listing and the app
 * config name. The chosen parser then parses the listed assets. The finished manager is stored
 * under its package name for getInstance. URL lookups run under one static lock shared by every
 * instance.
 */
package com.huawei.hms.framework.network.grs.parser;

import android.content.Context;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.framework.common.AssetsUtil;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.e.GrsCacheManager;
import com.huawei.hms.framework.network.grs.local.model.LocalAppInfo;
import com.huawei.hms.framework.network.grs.util.AssetReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppConfigManager {
    /**
     * Keyed by package name; constructing a second manager for the same package replaces the
     * first, and getInstance returns null for a package never constructed.
     */
    private static final Map<String, AppConfigManager> instances = new ConcurrentHashMap<>(16);
    /**
     * Static, so lookups are serialised across all managers, not per package.
     */
    private static final Object lock = new Object();
    private BaseServiceParser parser;

    public AppConfigManager(Context context, boolean flag) {
        init(context, flag);
        // Registered only after init has chosen and loaded the parser, so getInstance never
        // returns a manager whose parser field is unset.
        instances.put(context.getPackageName(), this);
    }

    public static AppConfigManager getInstance(String packageName) {
        return instances.get(packageName);
    }

    private void init(Context context, boolean flag) {
        String[] list;
        long currentTimeMillis = System.currentTimeMillis();
        // The read time and content are logged next, and an empty result sends init to the folder
        // listing below.
        String configContent = AssetReader.readAsset(DecryptString.decryptString("4dc7e888fb20e410f991b2a5e7bf25686258d2c4af723f80ae0d87802f03c6ff"), context);
        String tag = DecryptString.decryptString("73e470b5a70b3b4992e06cdd4e368f1579bff1afb9754b9463f5a03ad78265cd");
        Logger.i(tag, DecryptString.decryptString("69d296af43e497bbcd841eaab29da5954e07c38cfe0e2ca1f5e011178f42e8b53dfb7d445a0e0763e24b7ef5b7492f91ba7c43dd0bda96cc6c3a6aab6a20508d"), Long.valueOf(System.currentTimeMillis() - currentTimeMillis), configContent);
        // without a config file, fall back to listing the brand's asset folder
        if (TextUtils.isEmpty(configContent)) {
            long listStartTime = System.currentTimeMillis();
            list = AssetsUtil.list(context, GrsApp.getInstance().getBrand(""));
            Logger.i(tag, DecryptString.decryptString("c393474048d42e9bfa42692cfdb9fbe865e824966a39a4e34d2112477a3dce51cd2574fa6a90388cabce98e41a382232") + (System.currentTimeMillis() - listStartTime));
        } else {
            // The content is split into asset file names on a separator returned by DecryptString.
            list = configContent.split(DecryptString.decryptString("ae268318c38590e3ad3d254c9a1bfb63"));
        }
        // A null listing becomes an empty list, so the contains checks and validateAssets below
        // need no null handling.
        List<String> asList = list == null ? new ArrayList<String>() : Arrays.asList(list);
        String appConfigName = GrsApp.getInstance().getAppConfigName();
        Logger.i(tag, DecryptString.decryptString("089f8fd25f91487b7cdd52715b8b93d9225ec29fc5fb7e7f0436e9e893d70979") + appConfigName);
        // Default parser, kept when neither condition below picks another.
        this.parser = new ServiceJsonParserV1(false, flag);
        // V1 is rebuilt with the context and app config name when the listing holds one specific
        // file name or an app config name is set.
        if (asList.contains(DecryptString.decryptString("9c17ceaf79c02390974f6d47a49e0a9d52b46f7a9802765ebb4dd07a80fbce70cd2574fa6a90388cabce98e41a382232")) || !TextUtils.isEmpty(appConfigName)) {
            this.parser = new ServiceJsonParserV1(context, appConfigName, flag);
        }
        // V2 replaces V1 only when V1 reports no loaded config and the listing holds a second
        // specific file name.
        if (!this.parser.isConfigLoaded() && asList.contains(DecryptString.decryptString("c265afc875995c0a99621120a1ca4c1452b46f7a9802765ebb4dd07a80fbce70cd2574fa6a90388cabce98e41a382232"))) {
            this.parser = new ServiceJsonParserV2(context, flag);
        }
        // Whichever parser survived parses every listed file that passes its name check.
        this.parser.validateAssets(context, asList);
        StringBuilder message = new StringBuilder().append(DecryptString.decryptString("86dc0f1f3a2188c512ef244c7cc74ce7cd32c626fecbd8fb8b5fe65639c50c54dfa75bd574408c064feb456cc831d7d7"));
        BaseServiceParser baseServiceParser = this.parser;
        // Only whether appInfo stayed null is logged, which shows whether any service with details
        // was stored.
        boolean appInfoMissing = false;
        if (baseServiceParser.appInfo == null) {
            appInfoMissing = true;
        }
        Logger.i(tag, message.append(appInfoMissing).toString());
    }

    public LocalAppInfo getAppInfo() {
        return this.parser.getAppInfo();
    }

    public String getServiceUrl(Context context, GrsCacheManager cacheManager, GrsBaseInfo grsBaseInfo, String serviceName, String urlKey, boolean flag) {
        String serviceUrl;
        synchronized (lock) {
            serviceUrl = this.parser.getServiceUrl(context, cacheManager, grsBaseInfo, serviceName, urlKey, flag);
        }
        return serviceUrl;
    }

    public Map<String, String> resolveServiceUrls(Context context, GrsCacheManager cacheManager, GrsBaseInfo grsBaseInfo, String serviceName, boolean flag) {
        Map<String, String> resolveServiceUrls;
        synchronized (lock) {
            resolveServiceUrls = this.parser.resolveServiceUrls(context, cacheManager, grsBaseInfo, serviceName, flag);
        }
        return resolveServiceUrls;
    }

    public Set<String> getServiceNames() {
        return this.parser.getServiceNames();
    }
}
