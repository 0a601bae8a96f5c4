/*
 * Holds pending log lines, each with an optional throwable, and writes them to a file in a
 * directory under the app's external files directory, guarded by a lock on a separate lock file. A
 * singleton, created on the first getInstance call, owns one background HandlerThread. log and
 * logThrowable do not write; they post a LogRunnable built from this logger and the message to
 * that thread. flushLogs drains the pending list into the log file while holding the lock. When
 * the file reaches 1 MB it is renamed to a backup name, and any earlier backup is deleted first.
 */
package app.push;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.log.LogSink;
import com.decryptstringmanager.DecryptString;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileLogger implements LogSink {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads only a fully
     * constructed logger.
     */
    private static volatile FileLogger instance;
    static final SimpleDateFormat dateFormat = new SimpleDateFormat(DecryptString.decryptString("157e25320619db8b2687e94430e39d3f3ff148b8c5876f809dd713bc64a256e0"));
    public static String logDirName = DecryptString.decryptString("3e0f27bdfca2951d22eab05975253f8d");
    /**
     * Synchronized so single add and remove calls from different threads cannot corrupt the list.
     * flushLogs always removes index 0, so entries are written in insertion order.
     */
    static List<Pair<String, Throwable>> pending = Collections.synchronizedList(new ArrayList());
    private Context context;
    private Handler handler;
    /**
     * Empty until the first flushLogs resolves the external files directory, and cached from then
     * on.
     */
    private String logPath = "";
    String tag;

    private FileLogger(Context context) {
        this.context = context;
        // Falls back to the passed context only when there is no application context, so the
        // long-lived singleton does not keep a shorter-lived context alive.
        if (context.getApplicationContext() != null) {
            this.context = context.getApplicationContext();
        }
        // Adding the process id lets log output from different processes of the same package be
        // told apart.
        this.tag = this.context.getPackageName() + DecryptString.decryptString("941521ae544cea3be15a18867b8d97e1") + android.os.Process.myPid();
        HandlerThread handlerThread = new HandlerThread(DecryptString.decryptString("672acae3470036128e4d89d55e0681cd3424f9f797dc722bd2f5cdff614b1be6"));
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored.
     */
    public static FileLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (FileLogger.class) {
                if (instance == null) {
                    instance = new FileLogger(context);
                }
            }
        }
        return instance;
    }

    final void flushLogs() {
        String logFileName = DecryptString.decryptString("c23672321651b3176449abea1b248032");
        BufferedWriter bufferedWriter = null;
        FileLock fileLock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // If getExternalFilesDir returns null, logPath stays empty and the directory below
            // resolves from logDirName alone.
            if (TextUtils.isEmpty(this.logPath)) {
                File externalFilesDir = this.context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    this.logPath = "" + externalFilesDir.getAbsolutePath();
                }
            }
            File logDir = new File(this.logPath + logDirName);
            // Returns without writing when the directory is missing and cannot be created, so the
            // pending entries stay queued for a later flush.
            if ((!logDir.exists() || !logDir.isDirectory()) && !logDir.mkdirs()) {
                Log.w(this.tag, DecryptString.decryptString("5a6c1db8b519552d527f7012411f7fe3f3f5b12d860d313f4ec8f564782b63bdcd2574fa6a90388cabce98e41a382232"));
                return;
            }
            File lockFile = new File(logDir, DecryptString.decryptString("e21f92ad9a83093ae649c929cab26055"));
            // If a directory sits at the lock path, createNewFile fails and the RandomAccessFile
            // open below throws; the catch block logs that exception.
            if (!lockFile.exists() || lockFile.isDirectory()) {
                lockFile.createNewFile();
            }
            randomAccessFile = new RandomAccessFile(lockFile, DecryptString.decryptString("0072e5d4e51576e23998d9518aa47b36"));
            // hold the lock while appending to the log file
            fileLock = randomAccessFile.getChannel().lock();
            // Opened in append mode, so each flush adds to the earlier content instead of
            // replacing it.
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(logDir, logFileName), true)));
            // Entries added while this loop runs are also written in the same pass, because the
            // list is checked again before each removal.
            while (!pending.isEmpty()) {
                Pair<String, Throwable> entry = pending.remove(0);
                String line = (String) entry.first;
                String separator = DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770");
                // An entry with a throwable becomes the message, a separator and the stack trace;
                // every entry then ends with one more separator.
                if (entry.second != null) {
                    line = (line + separator) + Log.getStackTraceString((Throwable) entry.second);
                }
                bufferedWriter.write(line + separator);
            }
            bufferedWriter.flush();
            // The writer is closed before the file length is read, so the size check sees every
            // byte just written. The second close in the finally block does nothing more.
            bufferedWriter.close();
            // rotate the log once it reaches 1 MB
            File logFile = new File(logDir, logFileName);
            // The size is checked only after writing, so the file can exceed 1048576 bytes by the
            // last batch before it is moved; only one backup is ever kept.
            if (logFile.length() >= 1048576) {
                File backupFile = new File(logDir, DecryptString.decryptString("0121202ed0ad601acd666d5cb6de504e"));
                if (backupFile.exists() && backupFile.isFile()) {
                    backupFile.delete();
                }
                logFile.renameTo(backupFile);
            }
        } catch (Exception e) {
            // Any failure, including an I/O error or a failure to get the lock, is logged here;
            // entries not yet removed stay in pending.
            Log.e(this.tag, "", e);
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    Log.e(this.tag, "", e);
                }
            }
            // The lock is released before the RandomAccessFile whose channel holds it is closed.
            if (fileLock != null && fileLock.isValid()) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    Log.e(this.tag, "", e);
                }
            }
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    Log.e(this.tag, "", e);
                }
            }
        }
    }

    @Override
    public final void logThrowable(String str, Throwable th) {
        // Returns at once; the posted tasks run one at a time, in posting order, on the single
        // handler thread.
        this.handler.post(new LogRunnable(this, str, th));
    }

    @Override
    public final void log(String str) {
        logThrowable(str, null);
    }
}
