package com.vivo.push;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the client's tasks: in order on one background thread, or on the main thread. */
public final class PushExecutor {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    private PushExecutor() {
    }

    public static void post(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void postMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
