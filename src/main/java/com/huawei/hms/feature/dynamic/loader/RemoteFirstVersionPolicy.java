/*
 * Returns the remote module info whenever its version is positive, and otherwise the local info
 * when that version is positive. If neither is, it returns an empty Bundle rather than throwing. A
 * LoadingException from the remote lookup is not caught and ends the call.
 */
package com.huawei.hms.feature.dynamic.loader;

import android.content.Context;
import android.os.Bundle;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;
import com.huawei.hms.feature.dynamic.DynamicModule;

/**
 * Loading policy. preferentially remote version.
 */
public class RemoteFirstVersionPolicy implements DynamicModule.VersionPolicy {
    public static final String TAG = DecryptString.decryptString("954be4f1164431db487d97f7a8c71930");

    @Override
    public Bundle getModuleInfo(final Context paramContext, final String paramName) throws DynamicModule.LoadingException {

        //加载远程模块apk的信息结构
        Bundle remoteBundle = DynamicModule.getRemoteModuleInfo(paramContext, paramName);
        // Only a strictly positive value counts. A value of 0, which getInt also returns when the
        // key is absent, or a negative value moves on to the local info.
        if (remoteBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")) > 0) {
            Logger.i(
                TAG,
                DecryptString.decryptString("28e71eaa2b46940b7b132d67c502ab32cf7fd22f1ef4c7ee1305fc8dfa9fb28651287325eb48f66211b75e157ceeccdf")
                    + paramName + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79")
                    + remoteBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")));
            return remoteBundle;
        }
        // The local info is fetched only when the remote check fails.
        Bundle userBundle = DynamicModule.getLocalModuleInfo(paramContext, paramName);
        if (userBundle.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb")) > 0) {
            Logger.i(
                TAG,
                DecryptString.decryptString("d6cef6583d0cb8c5f072c0278e8a65be1a3b9d63c952b61d85298a3f3095a174a50545bcbe4c759d6674cdc5ba0ca788")
                    + paramName + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79")
                    + userBundle.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb")));
            return userBundle;
        }
        Logger.i(TAG, DecryptString.decryptString("39de3baa56cb0f6158387837cec3907ae24ee704796a76824173b63a9f0fd7ccce0a72335c69bbb6eda736d34b699e2c"));
        // Callers get an empty Bundle when neither side has a positive version, so every getInt on
        // it reads 0.
        return new Bundle();
    }
}
