package com.vivo.push.command2;

import com.vivo.push.model.UPSNotificationMessage;

/** Tells the app that its notification was clicked, after the click's action ran. */
final class NotificationClickedTask implements Runnable {
    private final NotificationClickHandler handler;
    private final UPSNotificationMessage message;

    NotificationClickedTask(NotificationClickHandler handler, UPSNotificationMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        this.handler.callback.onNotificationClicked(this.handler.context, this.message);
    }
}
