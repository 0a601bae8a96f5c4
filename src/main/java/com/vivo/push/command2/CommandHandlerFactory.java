package com.vivo.push.command2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.push.BaseHandler;
import com.vivo.push.Message2;
import com.vivo.push.PushBundle;
import com.vivo.push.command.AppInfoMessage;
import com.vivo.push.command.BaseCommand;
import com.vivo.push.command.ContentMessage;
import com.vivo.push.command.CounterMessage;
import com.vivo.push.command.InsideNotificationCommand;
import com.vivo.push.command.IntPairMessage;
import com.vivo.push.command.IntValueCommand;
import com.vivo.push.command.PackageListMessage;
import com.vivo.push.command.PassThroughCommand;
import com.vivo.push.command.PingMessage;
import com.vivo.push.command.ReportMessage;
import com.vivo.push.command.RequestIdCommand;
import com.vivo.push.command.StatsCommand;
import com.vivo.push.command.StringListCommand;
import com.vivo.push.command.TagListCommand;
import com.vivo.push.command.TimestampCommand;
import com.vivo.push.command.UpsNotificationCommand;
import com.vivo.push.sdk.PushMessageCallback;

/**
 * Maps a command type to its message class and its handler. Types below 2000, and 2016, come
 * from the system push service; the other 2000s are client commands, which ClientCommandHandler
 * checks and forwards to that service.
 */
public final class CommandHandlerFactory {
    /** The type of the tag and alias results (a StringListCommand), one no other command uses. */
    public static final int TYPE_TAGS = 10;

    private CommandHandlerFactory() {
    }

    /** The command an intent carries, with its fields read; null for a type no handler takes. */
    public static Message2 createMessage(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        PushBundle bundle = new PushBundle(extras.getString(Message2.KEY_PACKAGE), intent.getPackage(), extras);
        int type = bundle.getInt(Message2.KEY_COMMAND, -1);
        Message2 message;
        switch (type) {
            case 3: message = new PassThroughCommand(); break;
            case 4: message = new InsideNotificationCommand(); break;
            case 5: message = new UpsNotificationCommand(); break;
            case TYPE_TAGS: message = new StringListCommand(TYPE_TAGS); break;
            case 12: message = new IntPairMessage(); break;
            case 20: message = new TimestampCommand(); break;
            case 101: message = new ReportMessage(); break;
            case 2001: message = new PingMessage(); break;
            case 2002: case 2003: message = new PackageListMessage(type == 2002, null, null); break;
            case 2004: case 2005: message = new TagListCommand(type == 2004, null, null); break;
            case 2006: case 2007: message = new AppInfoMessage(type == 2006, null); break;
            case 2008: message = new RequestIdCommand(); break;
            case 2009: message = new BaseCommand(type); break;
            case 2011: message = new IntValueCommand(); break;
            case 2012: message = new StatsCommand(); break;
            case 2013: message = new ContentMessage(); break;
            case 2016: message = new CounterMessage(); break;
            default: return null;
        }
        message.readBundle(bundle);
        return message;
    }

    /** The handler of the command, set up with the context and the app's callback; or null. */
    public static BaseHandler createHandler(Context context, Message2 message) {
        BaseHandler handler;
        int type = message.getCommandType();
        switch (type) {
            case 3: handler = new PushMessageCommand(message); break;
            case 4: handler = new NotificationMessageCommand(message); break;
            case 5: handler = new NotificationClickHandler(message); break;
            case TYPE_TAGS: handler = new TagUpdateCommand(message); break;
            case 12: handler = new ComponentToggleCommand(message); break;
            case 20: handler = new NotifyRepealHandler(message); break;
            case 101: handler = new PackageInfoCommand(message); break;
            case 2016: handler = new ReportStatsCommand(message); break;
            default:
                if (type < 2000) {
                    return null;
                }
                handler = new ClientCommandHandler(message);
        }
        handler.context = context;
        if (handler instanceof MessageHandler) {
            ((MessageHandler) handler).setCallback(new PushMessageCallback());
        }
        return handler;
    }
}
