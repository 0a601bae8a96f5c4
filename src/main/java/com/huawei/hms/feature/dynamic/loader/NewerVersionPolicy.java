/*
 * Reads both the remote and the local module info from DynamicModule and returns the bundle with
 * the higher version, favouring remote on a tie. A LoadingException from the remote lookup is not
 * caught, so it ends the call before the local info is read.
 */
package com.huawei.hms.feature.dynamic.loader;

import android.content.Context;
import android.os.Bundle;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;
import com.huawei.hms.feature.dynamic.DynamicModule;

/**
 * Loading policy, loading high version module.
 */
public class NewerVersionPolicy implements DynamicModule.VersionPolicy {
    public static final String TAG = DecryptString.decryptString("c99b7e5bd008b32de8e125b0cf414bed");

    @Override
    public Bundle getModuleInfo(final Context paramContext, final String paramName) throws DynamicModule.LoadingException {
        // 拉取远程模块包信息
         Bundle remoteModuleInfo = DynamicModule.getRemoteModuleInfo(paramContext, paramName);
        // 从本地加载模块包信息
         Bundle localModuleInfo = DynamicModule.getLocalModuleInfo(paramContext, paramName);

        Logger.i(TAG, DecryptString.decryptString("0caeb02ba2ab7afc3b06a0decb9d7d0c843e01f71cb269d5ca14da77439d9d9c") + paramName
            + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79")
            + remoteModuleInfo.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")));
        Logger.i(TAG, DecryptString.decryptString("43ff58ce6784762458f6e68deb10c547090e2d142ba832c8a980f7c670c7ab4c") + paramName
            + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79")
            + localModuleInfo.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb")));

        //版本相同或远程更高时使用远程模块
        if (remoteModuleInfo.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9"))
            >= localModuleInfo.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb"))) {
            Logger.i(TAG, DecryptString.decryptString("ccf5e5e6380733159bbd708c80f1769fba77e22cac316e56872871bb4b55a75a"));
            // Example: remote 4 with local 4, or remote 5 with local 4, returns remote, while
            // remote 3 with local 4 returns local. A missing key reads as 0, so a bundle without
            // it loses to any positive version on the other side.
            return remoteModuleInfo;
        }
        Logger.i(TAG, DecryptString.decryptString("13886afcc6e7c1504f644b5e61135f21fcc4dbc2ff75c942488364b4d1e73df7"));
        return localModuleInfo;
    }
}
