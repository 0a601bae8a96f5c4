package com.vivo.push.command2;

import java.util.List;

/** Tells the app which tags and aliases the request removed, with the request's result code. */
final class BackgroundTagTask implements Runnable {
    private final TagUpdateCommand handler;
    private final int code;
    private final List<String> tags;
    private final List<String> aliases;
    private final String requestId;

    BackgroundTagTask(TagUpdateCommand handler, int code, List<String> tags, List<String> aliases, String requestId) {
        this.handler = handler;
        this.code = code;
        this.tags = tags;
        this.aliases = aliases;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        this.handler.callback.onTagsRemoved(this.handler.context, this.code, this.tags, this.aliases, this.requestId);
    }
}
