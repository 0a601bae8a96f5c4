/*
 * Builds a zipped excerpt of the app's log files for a time window. exportLogs picks the log
 * directory and source files, and setDateRange turns the two dates into formatted bounds.
 * writeFilteredLog then writes a device header, the matching text of each source file through
 * filterLog, and a host description into a temporary file, which is zipped and deleted. The source
 * list, the bounds, the started flag and the character count live in instance fields and carry
 * over between these calls.
 */
package app.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.PushServiceConstants;
import com.xiaomi.push.service.DeviceName;

import app.log.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class LogExporter {

    private static String logDirSuffix = DecryptString.decryptString("3e0f27bdfca2951d22eab05975253f8d");
    @SuppressLint({"SimpleDateFormat"})
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(DecryptString.decryptString("157e25320619db8b2687e94430e39d3fda20af78f3e27b3ee8d887acd2ce39ea"));
    /**
     * Read in insertion order; addSourceFile keeps only files that exist, and nothing removes
     * entries.
     */
    private ArrayList<File> sourceFiles = new ArrayList<>();
    private String startTime;
    /**
     * Cap on the characters filterLog writes, 2097152 by default; it is counted in chars, not in
     * encoded bytes.
     */
    private int maxBytes = 2097152;
    private int writtenChars;
    /**
     * Once set, it stays true for the rest of the export, so every later source file is copied
     * from its first character until one of its timestamps passes endTime.
     */
    private boolean started;
    private String endTime;

    // Copies the log text whose timestamps lie between startTime and endTime, stopping once maxBytes chars are written.
    private void filterLog(BufferedReader bufferedReader, BufferedWriter bufferedWriter, Pattern pattern) throws IOException {
        char[] buffer = new char[4096];
        int read = bufferedReader.read(buffer);
        boolean finished = false;
        for (; read != -1 && !finished; read = bufferedReader.read(buffer)) {
            String str = new String(buffer, 0, read);
            Matcher matcher = pattern.matcher(str);
            int writeStart = 0;
            int matchStart;
            int lineEnd;
            // Each match is taken as a timestamp as long as startTime; the next search starts at
            // the line's newline, or just past the timestamp if the chunk has none, so at most one
            // timestamp per line is checked.
            for (int searchFrom = 0; searchFrom < read && matcher.find(searchFrom); searchFrom = lineEnd) {
                matchStart = matcher.start();
                String timestamp = str.substring(matchStart, this.startTime.length() + matchStart);
                if (!this.started) {
                    // The bounds are compared as strings, so the window follows time order only as
                    // far as the formatted text sorts that way.
                    if (timestamp.compareTo(this.startTime) >= 0) {
                        this.started = true;
                        // Text before the first timestamp at or after startTime in this chunk is
                        // dropped.
                        writeStart = matchStart;
                    }
                } else if (timestamp.compareTo(this.endTime) > 0) {
                    // Cutting read here drops the line that passed endTime and everything after it
                    // in the chunk.
                    read = matchStart;
                    finished = true;
                    break;
                }
                lineEnd = str.indexOf(10, matchStart);
                if (lineEnd == -1) {
                    lineEnd = matchStart + this.startTime.length();
                }
            }
            if (this.started) {
                // writeStart starts at 0 for each chunk, so once started, later chunks are written
                // whole.
                int count = read - writeStart;
                this.writtenChars += count;
                bufferedWriter.write(buffer, writeStart, count);
                // The cap is checked after the write, so output can overshoot it by up to one
                // chunk: with writtenChars at 2095000, a 4096-char chunk brings it to 2099096 and
                // only then stops. Returning ends this file only, and the caller moves on to the
                // next source file.
                if (finished || this.writtenChars > this.maxBytes) {
                    return;
                }
            }
        }
    }

    private void writeFilteredLog(File file) {
        String errorPrefix = DecryptString.decryptString("ca26b6eb87a7ad1e543200a90ea81ec1a05a60ae5988a4fa9e3a166db040dc0b");
        Pattern compile = Pattern.compile(DecryptString.decryptString("19749e087057b0e16778e9370a08eac0a7879123a6890797ac90507ca48101bd9b1d1adcdbfcf010841ee67d9bea8988"));
        BufferedWriter bufferedWriter = null;
        BufferedReader bufferedReader = null;
        try {
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            StringBuilder sb = new StringBuilder();
            sb.append(DecryptString.decryptString("ad6146d79eff115020c90bb60fd5d3ef")).append(Build.MODEL);
            sb.append(DecryptString.decryptString("16df17669f83ff402c460a5396d99f09")).append(Build.VERSION.INCREMENTAL);
            sb.append(DecryptString.decryptString("26dd065b4b35423bcd48e980a939171b")).append(DeviceName.get());
            sb.append(DecryptString.decryptString("6df0ae7477c525595ca999e770b79209")).append(Locale.getDefault().toString());
            sb.append(DecryptString.decryptString("9da6077d08bdc7375da8bbf556163665")).append("48");
            sb.append(DecryptString.decryptString("a92b426c40c6738fce479e80469c2577")).append(Build.VERSION.SDK_INT);
            sb.append(DecryptString.decryptString("0e2679ce2b95e1d50a7f57617e805770"));
            bufferedWriter.write(sb.toString());
            // Only filtered log text counts toward maxBytes; the header written above does not.
            this.writtenChars = 0;
            for (File sourceFile : this.sourceFiles) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(sourceFile)));
                filterLog(bufferedReader, bufferedWriter, compile);
                bufferedReader.close();
            }
            // Host details from RemoteConfig are appended after all log text and are not counted
            // against the cap.
            bufferedWriter.write(RemoteConfig.getInstance().describeHosts());
        } catch (FileNotFoundException e) {
            // I/O errors are logged, not thrown, so the temp file can hold partial output and
            // exportLogs still zips it if it exists.
            Logger2.logTraceMessage(errorPrefix + e.getMessage());
        } catch (IOException e) {
            Logger2.logTraceMessage(errorPrefix + e.getMessage());
        } finally {
            FileUtils.closeQuietly(bufferedWriter);
            FileUtils.closeQuietly(bufferedReader);
        }
    }

    /**
     * Returns the zip file, or null when the log directory is missing, when a zip for the same two
     * dates already exists in the target directory, or when the temp file or zip file was not
     * produced. The zip name is built from both dates' millisecond values in argument order,
     * before setDateRange sorts them.
     */
    File exportLogs(Context context, Date date, Date date2, File file) {
        File logFile;
        File logDir;
        String packageName = context.getPackageName();
        // The fixed package looks for its logs under LOG_DIR in external storage, then under
        // LOG_DIR in internal storage, and otherwise uses the files directory itself.
        if (DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6").equalsIgnoreCase(packageName)) {
            File dir = new File(context.getExternalFilesDir(null), PushServiceConstants.LOG_DIR);
            if (!dir.exists()) {
                dir = new File(context.getFilesDir(), PushServiceConstants.LOG_DIR);
            }
            if (!dir.exists()) {
                dir = context.getFilesDir();
            }
            addSourceFile(new File(dir, DecryptString.decryptString("f2fab2ba6b59bd568f9ca67b7a9077f3")));
            logFile = new File(dir, DecryptString.decryptString("410d73130546241aec2b19589118dcfc"));
            logDir = dir;
        } else {
            // Other packages append logDirSuffix to the external files directory's path as plain
            // text, so any path separator has to come from the suffix itself.
            logDir = new File(context.getExternalFilesDir(null) + logDirSuffix);
            addSourceFile(new File(logDir, DecryptString.decryptString("0121202ed0ad601acd666d5cb6de504e")));
            logFile = new File(logDir, DecryptString.decryptString("c23672321651b3176449abea1b248032"));
        }
        // This file is added last, so it is read after the source added above.
        addSourceFile(logFile);
        if (!logDir.isDirectory()) {
            return null;
        }
        File zipFile = new File(file, date.getTime() + DecryptString.decryptString("941521ae544cea3be15a18867b8d97e1") + date2.getTime() + DecryptString.decryptString("238bfac3c06375542f3459f572b5b2a4"));
        if (zipFile.exists()) {
            return null;
        }
        setDateRange(date, date2);
        long currentTimeMillis = System.currentTimeMillis();
        File tempFile = new File(file, DecryptString.decryptString("0ab5761f072b6be55e635f71b5750973"));
        // The temp file has a fixed name in the target directory, so each export overwrites it.
        writeFilteredLog(tempFile);
        Logger2.logTraceMessage(DecryptString.decryptString("7043d887f50ca9515124ac2bea4dd34b5a4be0b11e2a3ab5390b87e3bd1775c1") + (System.currentTimeMillis() - currentTimeMillis));
        if (!tempFile.exists()) {
            return null;
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        FileUtils.zipFile(zipFile, tempFile);
        Logger2.logTraceMessage(DecryptString.decryptString("77b1a82c36a868bd82062cfaafaf5efdcd2574fa6a90388cabce98e41a382232") + (System.currentTimeMillis() - currentTimeMillis2));
        // The temp file is removed whether zipping worked or not.
        tempFile.delete();
        if (!zipFile.exists()) {
            return null;
        }
        return zipFile;
    }

    LogExporter addSourceFile(File file) {
        if (file.exists()) {
            this.sourceFiles.add(file);
        }
        return this;
    }

    /**
     * Swaps the dates when they come in reverse order, so startTime never falls after endTime as
     * dates.
     */
    LogExporter setDateRange(Date date, Date date2) {
        String from;
        String to;
        if (date.after(date2)) {
            from = this.dateFormat.format(date2);
            to = this.dateFormat.format(date);
        } else {
            from = this.dateFormat.format(date);
            to = this.dateFormat.format(date2);
        }
        this.startTime = from;
        this.endTime = to;
        return this;
    }

    void setMaxBytes(int maxBytes) {
        // Zero is ignored and keeps the current cap.
        if (maxBytes != 0) {
            this.maxBytes = maxBytes;
        }
    }
}
