package app.storage;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Records kept one a line in a file of the app's files directory, named after the store's class,
 * until a ConnectTask runs the store: then they are read, the file is removed and the records go
 * to onEntriesLoaded.
 */
public abstract class FileRecordStore implements ConnectListener {
    protected final Context context;

    public FileRecordStore(Context context) {
        this.context = context;
    }

    private File file() {
        return new File(context.getFilesDir(), "records_" + getClass().getSimpleName());
    }

    /** A line break in the record would split it, so it is written as a space. */
    public synchronized void add(String entry) throws IOException {
        OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(file(), true), StandardCharsets.UTF_8);
        try {
            out.write(entry.replace('\n', ' ') + "\n");
        } finally {
            out.close();
        }
    }

    @Override
    public void execute() {
        List<String> entries = new ArrayList<>();
        synchronized (this) {
            File file = file();
            if (!file.exists()) {
                return;
            }
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        entries.add(line);
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                app.log.Logger2.logThrowable(e);
                return;
            }
            file.delete();
        }
        onEntriesLoaded(entries);
    }

    public abstract void onEntriesLoaded(List<String> entries);
}
