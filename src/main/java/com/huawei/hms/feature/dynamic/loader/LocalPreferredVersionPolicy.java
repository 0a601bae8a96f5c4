/*
 * Chooses between the remote and the local module info bundles from DynamicModule. It keeps the
 * local bundle when its version is positive and at least as high as the remote one. The remote
 * lookup runs first, and a failure there is saved rather than thrown, so a usable local module can
 * still be returned. The saved failure is rethrown only when the local module is not chosen.
 */
package com.huawei.hms.feature.dynamic.loader;

import android.content.Context;
import android.os.Bundle;

import com.decryptstringmanager.DecryptString;
import com.huawei.hms.common.util.Logger;
import com.huawei.hms.feature.dynamic.DynamicModule;

/**
 * Loading policy. Prefers the local module when its version is not lower than the remote one.
 */
public class LocalPreferredVersionPolicy implements DynamicModule.VersionPolicy {
    public static final String TAG = DecryptString.decryptString("f85d8328bf34e4e8059a2aa06549bce1");



    @Override
    public Bundle getModuleInfo(final Context paramContext, final String paramName) throws DynamicModule.LoadingException {
        // Despite its name, localBundle holds the remote info, and userBundle below holds the
        // local info.
        Bundle localBundle;
        DynamicModule.LoadingException remoteException = null;
        try {
            //获取各个模块远程apk
            localBundle = DynamicModule.getRemoteModuleInfo(paramContext, paramName);
        } catch (DynamicModule.LoadingException e) {
            if (e.getBundle() != null) {
                // The caught exception is copied into a new LoadingException that keeps its
                // message, and its bundle when there is one, so it can be thrown later.
                remoteException = new DynamicModule.LoadingException(e.getMessage(), e.getBundle());
            } else {
                remoteException = new DynamicModule.LoadingException(e.getMessage());
            }
            Logger.w(TAG, DecryptString.decryptString("cd61e9cfb84bbb86834deb31612968f849a045ab0a32f60cab9006786b280aba")
                    + e.getMessage() + DecryptString.decryptString("08f4f3320109e4b19a850cd0e4e0aa2065122c803b1a81cc9d7759b52fe444ba"));
            // Every getInt on an empty Bundle returns 0, so a failed remote lookup counts as
            // remote version 0.
            localBundle = new Bundle();
        }

        //获取用户各个模块本地apk
        Bundle userBundle = DynamicModule.getLocalModuleInfo(paramContext, paramName);

        Logger.i(TAG, DecryptString.decryptString("0caeb02ba2ab7afc3b06a0decb9d7d0c843e01f71cb269d5ca14da77439d9d9c")
                + paramName + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79")
                + localBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")));
        Logger.i(TAG, DecryptString.decryptString("43ff58ce6784762458f6e68deb10c547090e2d142ba832c8a980f7c670c7ab4c")
                + paramName + DecryptString.decryptString("87fd6fb6f7a845b3534a3fc079dacb79")
                + userBundle.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb")));
        //比较用户和远端版本高低
        if (userBundle.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb")) > 0
                && userBundle.getInt(DecryptString.decryptString("32395f1fee222b707ad53d5a50cf94250f4d627dcb93e1edab0dc27268aefbfb"))
                >= localBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9"))) {
            //使用本地
            Logger.i(TAG, DecryptString.decryptString("13886afcc6e7c1504f644b5e61135f21fcc4dbc2ff75c942488364b4d1e73df7"));
            // Example: local 5 with remote 5 returns local here. Local 3 with remote 5 falls
            // through, and so does local 0 whatever the remote version.
            return userBundle;
        }
        // After a remote failure localBundle is always empty, so this throws the saved exception
        // whenever the remote lookup failed and the local module was not chosen.
        if (remoteException != null && localBundle.getInt(DecryptString.decryptString("3ce2167f2fe52d0c99127fa675ded6a9")) == 0) {
            throw remoteException;
        }
        //使用远端
        Logger.i(TAG, DecryptString.decryptString("ccf5e5e6380733159bbd708c80f1769fba77e22cac316e56872871bb4b55a75a"));
        return localBundle;
    }
}
