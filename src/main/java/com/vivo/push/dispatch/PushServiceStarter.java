/*
 * Delivers a Message2 to another app's push service by packing it into an explicit Intent.
 * sendPushMessage picks the action and service class by whether the target supports push, skips an
 * unsupported target that has no matching receiver, and adds settings extras. sendServiceIntent
 * first lets a PushConfig take the message and falls back to an Intent only when the config does
 * not accept it. Both end in startServiceOrBroadcast, which tries startService and, if that
 * throws, strips the component and broadcasts the same Intent.
 */
package com.vivo.push.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;
import com.vivo.push.PushConfig;
import com.vivo.push.crypto.PushSettings;
import com.vivo.push.util.ClientInfoUtils;
import com.vivo.push.util.DataUtils;
import com.vivo.push.util.PushLogger;
import com.vivo.push.util.PushPrefs;

import java.util.List;

/**
 * 启动Service的共用组件
 */
public final class PushServiceStarter {
    // 启动Service，失败时去掉组件后改为发送广播
    private static void startServiceOrBroadcast(Context context, Intent intent) throws Exception {
        final String TAG = DecryptString.decryptString("42962614f2c0e5377c63c9b4fceffc99");
        // A null context is the only case that throws to the caller, and both callers catch and
        // log it.
        if (context == null) {
            PushLogger.debug(TAG, DecryptString.decryptString("f026d8a6aacdc4e5dd57b0c1a550c6e8801baf614049cf122ef25046fd8853c0422b7ca7488125473224016bd264f1e9"));
            throw new Exception(DecryptString.decryptString("eb35c776e60f374114c298e28690775c"));
        }
        try {
            context.startService(intent);
        } catch (Exception e) {
            PushLogger.error(TAG, DecryptString.decryptString("b30c815ac90a4aebe6bf230132814b960998646c1000362a5d7ad4e82017d181"), e);
            // Clearing the component turns the explicit service Intent into one matched by action
            // and package, so a receiver can pick up the broadcast instead. An exception from
            // sendBroadcast itself propagates.
            intent.setComponent(null);
            context.sendBroadcast(intent);
        }
    }
 
    /**
     * 将消息通过Intent发送到指定包的服务
     */
    public static void sendPushMessage(Context context, Message2 message, String servicePkgName) {
        final String SPUSH_PKG_NAME = DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffac84011dd83cd2e9d41b28b9e2212b85b");
        final String tag = DecryptString.decryptString("62e9990383a54ea14cd6935235127d9c99d56e9d73be3f343314d03b24be5b00");
        try {
            // 获取服务块是否支持，以便使用不同的Action命令
            boolean serviceSupport = ClientInfoUtils.isPushSupported(context, servicePkgName);

            String action;
            // The action is chosen before the package name is checked, so isPushSupported is also
            // called with an empty name.
            if (serviceSupport) {
                action = DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffa0fb22e02ef75e172f58d467a6ffee01a71fb9d7fff26fb343fd7ed582c882d30");
            } else {
                action = DecryptString.decryptString("425e81bd31b2fa2c98d2870a56a19cfa3165a9f42cffbdf2bcea84ceb74fca31607512e6c11ddc8565817c93792ccf70");
            }

            // This method's own catch handles the thrown exception, so an empty package name ends
            // as a report plus a logged error, not a crash.
            if (TextUtils.isEmpty(servicePkgName)) {
                PushLogger.report(context, tag);
                throw new Exception(tag);
            }
            // For a target without push support, delivery goes ahead only if that target registers
            // a receiver for the chosen action. Otherwise the message is dropped, apart from the
            // warning in isReceiverRegistered.
            if (!serviceSupport && !isReceiverRegistered(context, action, servicePkgName)) {
                return;
            }
            // The sender's package is filled in before prepareIntent so that it gets written into
            // the Intent.
            if (TextUtils.isEmpty(message.getPackageName())) {
                message.setPackageName(context.getPackageName());
            }
            Intent intent = new Intent();
            intent.setFlags(1048576);
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            intent.setPackage(servicePkgName);
            // The class name uses the same serviceSupport test as the action, so the two always
            // pair up.
            intent.setClassName(servicePkgName,
                    serviceSupport ? DecryptString.decryptString("d3658dd711a2a12214e2017b711e30ed1fc36e309c67e7a17d66121d4f8bcad29c08a7e2a5e19703d070c19b4a471f1f") : DecryptString.decryptString("d3658dd711a2a12214e2017b711e30ed1fc36e309c67e7a17d66121d4f8bcad2108d7894112964655acc85205092ccb5"));

            intent.putExtra(DecryptString.decryptString("ac2a6adeb7e95e9aa1513a98a65864d253b1e32fa008d6cf80032e433672aee7"), PushPrefs.getInstance(context).getString(SPUSH_PKG_NAME));
            message.prepareIntent(intent);

            intent.putExtra(DecryptString.decryptString("cc37807eb0a39ccd1cc677f55990eb7d"), DecryptString.decryptString("a656f925e24d5ab1ed65ffe24fa3b90fcd2574fa6a90388cabce98e41a382232"));

            // Both config extras come from the PushSettings config: one value under the
            // SPUSH_PKG_NAME key, and the full map passed through DataUtils.encode.
            intent.putExtra(DecryptString.decryptString("ac2a6adeb7e95e9aa1513a98a65864d2cbbe26c1fd87a091be0a26b9ca91904e"), PushSettings.getInstance(context).getConfig().getValue(SPUSH_PKG_NAME));
            intent.putExtra(DecryptString.decryptString("dc2074a5ef641122141fd3d56bed18b3f5cfc829f316492ce37199a80bbb17af"), DataUtils.encode(PushSettings.getInstance(context).getConfig().getAll()));
            // 发送到远端进程
            startServiceOrBroadcast(context, intent);

        } catch (Exception e) {
            PushLogger.error(DecryptString.decryptString("42962614f2c0e5377c63c9b4fceffc99"), DecryptString.decryptString("dd86ace55a3729e86623aa873a33d168d775a7227b303c451ef3fbbb27f38474d63e331545115b0e8956f5b76682fb5c"), e);
        }
    }


    /**
     * 先交给配置处理消息，未处理时通过Intent发送到指定包的服务
     */
    public static void sendServiceIntent(Context context, String pkgName, Message2 message) {
        
        // 获取是否是内部消息以区分配置
        boolean internalPush = message.isInternalPush();
        // Internal and external messages read separate PushConfig instances, chosen by
        // isInternalPush.
        PushConfig config = PushConfig.getInstance(context, internalPush ? DecryptString.decryptString("51802f3d5260ff1de7f619f125a26b07c0a180b8ad7a0f084d23d111d5bd370c") : DecryptString.decryptString("ec66da0ec5b597d4bfdd2209fa7e9f5bf1b65e3dcb99164b46c836ed6193c160"));
        boolean interceptMessage = config.isEnabled();
        if (TextUtils.isEmpty(message.getPackageName())) {
            message.setPackageName(context.getPackageName());
        }

        final String TAG = DecryptString.decryptString("42962614f2c0e5377c63c9b4fceffc99");
        // The config route is skipped when the current app's package equals the same encoded name
        // that sendPushMessage uses as SPUSH_PKG_NAME, so that package always sends through an
        // Intent.
        if (interceptMessage &&
            !DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffac84011dd83cd2e9d41b28b9e2212b85b").equals(context.getPackageName())) {
            PushBundle bundle = new PushBundle(message.getPackageName(), pkgName, new Bundle());
            // The bundle is attached to the message before the config check, so it stays set even
            // when the message then goes out through the Intent.
            message.setBundle(bundle);

            // If the config accepts the target package, the message is handled there and no Intent
            // is sent.
            if (config.isAllowed(bundle.getTarget())) {
                return;
            }
            // 未被处理，记录后继续通过Intent发送
            String tag = DecryptString.decryptString("d2912c2e83d113de7e3447fc30124e1d55faef879a4840789bf03ef0cefd135f");
            PushLogger.warn(TAG, tag);
            PushLogger.report(context, tag);
        }

        Intent intent = new Intent(DecryptString.decryptString("471efa0dd16dec933a4910ed9617bffa679f84258d0f85876355a6438d15f62e377373c7fab40619ba2e30b162d800dc"));
        intent.setPackage(pkgName);
        intent.setClassName(pkgName, internalPush ? DecryptString.decryptString("d3658dd711a2a12214e2017b711e30ed8d19b687c53764b08435401d96446fcb2f68c87f5ccd1d6d9cf4b3f83d75b93c") : DecryptString.decryptString("d3658dd711a2a12214e2017b711e30ed5ec23984c0f1fe50cc575020586838d88b7f60810d2f843dfbf3d34df8f34798"));

        // The message writes its type, package and fields into the intent's extras.
        message.prepareIntent(intent);
        try {
            startServiceOrBroadcast(context, intent);
        } catch (Exception e) {
            PushLogger.error(TAG, DecryptString.decryptString("aae6136428cc1b1470d8403e11162cfd6af49ec9c552e95cbc5c1c8704f84fcdf541d549fdbbc5b860a4b5b81f9cb3b6"), e);
        }
    }

    /**
     * 检查服务包是否注册了接收该action的广播接收器
     *
     * @param context         context
     * @param action          action
     * @param servicePkgName 服务包名
     */
    private static boolean isReceiverRegistered(Context context, String action, String servicePkgName) {
        final String TAG = DecryptString.decryptString("42962614f2c0e5377c63c9b4fceffc99");
        Intent intent = new Intent(action);
        intent.setPackage(servicePkgName);
        try {
            // Returns true if the package manager finds at least one receiver for the action in
            // the target package. A null or empty result, or any exception from the query, counts
            // as not registered and logs a warning.
            List<ResolveInfo> resolves = context.getPackageManager().
                    queryBroadcastReceivers(intent, 576);
            if (resolves != null && resolves.size() > 0) {
                return true;
            }
            PushLogger.warn(TAG, new StringBuilder(DecryptString.decryptString("305f4adf84f1d6ebbb984730f20cb12f39c53a02eb72209c1867140f03678ddd")).append(action).append(DecryptString.decryptString("aba6b862c112441394bc8e1f61da3b15")).append(servicePkgName).toString());
            return false;
        } catch (Exception e) {
            PushLogger.warn(TAG, DecryptString.decryptString("5ce078ed5c013ca0c8d4d3c392b485f495a05b4a123b38eb567aca9286c5522b"));
            return false;
        }
    }
}
