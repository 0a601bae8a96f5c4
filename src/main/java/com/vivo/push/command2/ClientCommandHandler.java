/*
 * Handles a client command message by applying it locally and then forwarding it to the push
 * service. If the context or the message is null, it logs and stops without forwarding. Types 2009
 * and 2011 update the debug-log flag. Types 2002–2005 are validated as app messages, and their
 * outcome is reported through PushClient.notifyResult. The message is then sent with
 * PushServiceStarter.sendServiceIntent under the client info's package name. When that info is
 * marked unavailable, a PingMessage is sent in place of the original.
 */
package com.vivo.push.command2;

import android.content.Context;

import com.decryptstringmanager.DecryptString;
import com.vivo.push.BaseHandler;
import com.vivo.push.Message2;
import com.vivo.push.PushClient;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command.AppMessage;
import com.vivo.push.command.IntValueCommand;
import com.vivo.push.command.PingMessage;
import com.vivo.push.model.PushClientInfo;
import com.vivo.push.dispatch.PushServiceStarter;
import com.vivo.push.util.ClientInfoUtils;
import com.vivo.push.util.CommandValidator;
import com.vivo.push.util.LogFileWriter;
import com.vivo.push.util.PushLogger;

/**
 * 客户端命令的处理
 */
final class ClientCommandHandler extends BaseHandler {
    ClientCommandHandler(Message2 message) {
        super(message);
    }

    @Override
    protected final void execute(Message2 message) {
        Context context = this.context;
        String pushCommand = DecryptString.decryptString("0d1fa929a9d053db7f8ac51393db0c42cd2574fa6a90388cabce98e41a382232");
        String TAG = DecryptString.decryptString("8808c1b6587b4fb3b53096f08f47e66f");
        if (context == null) {
            PushLogger.debug(TAG, pushCommand + message + DecryptString.decryptString("a03729cf85c31676f26f84ab0bf07d5153b1e32fa008d6cf80032e433672aee7"));
            return;
        }
        if (message == null) {
            PushLogger.debug(TAG, DecryptString.decryptString("0d1fa929a9d053db7f8ac51393db0c42542eb06f1f982ae0b84ff3103ccdb2ae53b1e32fa008d6cf80032e433672aee7"));
            return;
        }

        // Client info may be null here, but null is only handled after the switch, so the
        // 2002–2005 branch can still report 1005 before processing stops below.
        PushClientInfo clientInfo = ClientInfoUtils.getClientInfo(context);

        switch (message.getCommandType()) {
        case 2009:
            // 设置日志开关
            PushLogger.setDebugEnabled(ClientConfigManagerImpl.getInstance(this.context).isDebug());

            // Only when the stored config turns debug on are the two log files written, and
            // clearPush is called only if the push client has not started yet.
            if (PushLogger.isDebugEnabled()) {
                PushClient.getInstance().onDebugEnabled();
                LogFileWriter logFileWriter = new LogFileWriter();
                logFileWriter.init(this.context, DecryptString.decryptString("1d8062b14ffa2dd9f69f0f1d4b1c91d0ba00eaf233d0953b09039bceee823dfab472a28ab6687edd6da3f1146ade75da"));
                logFileWriter.write();

                LogFileWriter logFileWriter2 = new LogFileWriter();
                logFileWriter2.init(this.context, DecryptString.decryptString("1d8062b14ffa2dd9f69f0f1d4b1c91d0ab9fc6808fc7fd50a41f06886b912066c555064ef32f006e5e6c48509bef1d7e"));
                logFileWriter2.write();

                if (!PushClient.getInstance().hasStarted()) {
                    ClientConfigManagerImpl.getInstance(this.context).clearPush();
                }
            }

            break;
        case 2011:
            // 设置日志开关
            PushLogger.setDebugEnabled(ClientConfigManagerImpl.getInstance(this.context).isDebug(((IntValueCommand) message).getValue()));
            break;
        case 2002:
        case 2003:
        case 2004:
        case 2005:
            if (clientInfo != null && !clientInfo.isUnavailable()) {
                AppMessage appMessage = (AppMessage) message;
                // 校验app信息是否有效
                int result = CommandValidator.validate(appMessage);
                // app信息校验失败
                if (result != 0) {
                    PushClient.getInstance().notifyResult(appMessage.getRegId(), result);
                    return;
                }
                break;
            }
            // Reached when client info is null or unavailable. Processing continues, so with
            // unavailable info the 1004 path below also runs, and both 1005 and 1004 are reported
            // for the same registration id.
            PushClient.getInstance().notifyResult(((AppMessage) message).getRegId(), 1005);
            break;
        default:
            break;
        }

        if (clientInfo == null) {
            PushLogger.debug(TAG, pushCommand
                + message + DecryptString.decryptString("dec8c84641d1585eb0e558e1adae47262b4b9e38fdb6dd13fb94cb64d3b211da"));
            return;
        }

        String pkgName = clientInfo.getPackageName();

        if (clientInfo.isUnavailable()) {
            // The cast throws for messages that are not AppMessage; catching it keeps the ping
            // substitution going for those types.
            try {
                PushClient.getInstance().notifyResult(((AppMessage) message).getRegId(), 1004);
            } catch (Exception e) {
                e.printStackTrace();
            }
            message = new PingMessage();
            PushLogger.debug(TAG, pushCommand
                + message + DecryptString.decryptString("74827f8bd3418c108e8312485df520821fabf6d74becdb8a617ed8c97fa615d0"));
        }
        // Sends either the original message or the PingMessage that replaced it.
        PushServiceStarter.sendServiceIntent(this.context, pkgName, message);
    }
}
