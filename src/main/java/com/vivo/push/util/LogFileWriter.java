package com.vivo.push.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Appends a line with the time and the client's state to a log file in the app's files. */
public final class LogFileWriter {
    private File file;
    private String packageName;

    public void init(Context context, String name) {
        this.file = new File(context.getFilesDir(), name);
        this.packageName = context.getPackageName();
    }

    public void write() {
        try (FileWriter writer = new FileWriter(this.file, true)) {
            writer.write(System.currentTimeMillis() + " " + this.packageName + " debug " + PushLogger.isDebugEnabled() + "\n");
        } catch (IOException e) {
            PushLogger.error("LogFileWriter", "cannot write " + this.file + ": " + e.getMessage());
        }
    }
}
