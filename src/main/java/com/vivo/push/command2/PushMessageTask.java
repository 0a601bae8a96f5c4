package com.vivo.push.command2;

import com.vivo.push.model.UnvarnishedMessage;

/** Hands a pass-through message to the app. */
final class PushMessageTask implements Runnable {
    private final PushMessageCommand handler;
    private final UnvarnishedMessage message;

    PushMessageTask(PushMessageCommand handler, UnvarnishedMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public final void run() {
        this.handler.callback.onPassThrough(this.handler.context, this.message);
    }
}
