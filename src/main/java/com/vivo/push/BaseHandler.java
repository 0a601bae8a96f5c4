package com.vivo.push;

import android.content.Context;

/**
 * Runs one command. CommandHandlerFactory creates the handler for a command's type and sets its
 * context; run() hands the command to execute.
 */
public abstract class BaseHandler implements Runnable {
    public Context context;
    private final Message2 message;

    protected BaseHandler(Message2 message) {
        this.message = message;
    }

    @Override
    public final void run() {
        execute(this.message);
    }

    protected abstract void execute(Message2 message);
}
