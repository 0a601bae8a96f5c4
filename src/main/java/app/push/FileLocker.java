/*
 * Provides an exclusive lock on a file through a companion lock file whose path is the file's
 * absolute path plus a fixed suffix. acquire creates that lock file if it is missing and records
 * its path in a process-wide set, so this process cannot hold the same lock twice. It then opens
 * the file and blocks on a file-channel lock, which excludes other processes. release undoes these
 * steps. Every successful acquire must be paired with release, or the path stays in the set and
 * later acquires in this process throw.
 */
package app.push;

import android.content.Context;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 本地文件锁
 */
public final class FileLocker {
    /**
     * Lock paths held by this process. Checking here fails fast with an IOException instead of
     * running into the channel's own error for an overlapping lock in the same JVM.
     */
    private static final Set<String> LOCKED_PATHS = Collections.synchronizedSet(new HashSet<String>());
    private String lockPath;
    private Context context;
    private FileLock fileLock;
    private RandomAccessFile lockFile;

    private FileLocker(Context context) {
        this.context = context;
    }

    /**
     * 阻塞的方式申请文件锁，可以解决多进程竞争文件的问题
     */
    public static FileLocker acquire(Context context, File file) throws IOException {
        Logger2.logTraceMessage(new StringBuilder(DecryptString.decryptString("9618f690f242ecadac2f79562bfb2c87"))
                .append(file.getAbsolutePath()).toString());
        String lockPathString = file.getAbsolutePath() + DecryptString.decryptString("e4ba2947aa5534c7412997a0730d4441");
        File localLockFile = new File(lockPathString);
        // 如果锁文件不存在则创建
        if (!localLockFile.exists()) {
            localLockFile.getParentFile().mkdirs();
            // createNewFile returns false if another process created the file in the meantime.
            // That is harmless, because the file only needs to exist.
            localLockFile.createNewFile();
        }
        // add returns false when the path is already held, so the method throws before any file is
        // opened.
        if (!LOCKED_PATHS.add(lockPathString)) {
            throw new IOException(DecryptString.decryptString("f1324696a74161279d07e0a3d41abbeb42ff31b551561f345c1d84f898817779"));
        }
        FileLocker lockHelper = new FileLocker(context);
        lockHelper.lockPath = lockPathString;

        try {
            lockHelper.lockFile = new RandomAccessFile(localLockFile, DecryptString.decryptString("0072e5d4e51576e23998d9518aa47b36"));
            // 使用阻塞的方法获取文件锁
            lockHelper.fileLock = lockHelper.lockFile.getChannel().lock();
            Logger2.logTraceMessage(new StringBuilder(DecryptString.decryptString("85be4355b84d31ad5f06a27f57363d37"))
                    .append(lockPathString).append(DecryptString.decryptString("a6b071933b821736cbffba9907a28e2f"))
                    .append(lockHelper.fileLock).toString());
        } finally {
            // A null fileLock means opening or locking threw. The file is closed and the path is
            // freed, while the exception still propagates because finally does not catch it.
            if (lockHelper.fileLock == null) {
                if (lockHelper.lockFile != null) {
                    FileUtils.closeQuietly(lockHelper.lockFile);
                }
                LOCKED_PATHS.remove(lockHelper.lockPath);
            }
        }
        return lockHelper;
    }

    public void release() {
        Logger2.logTraceMessage(new StringBuilder(DecryptString.decryptString("484660b99bec02d2b4d2e13bfb64b32f"))
                .append(fileLock).toString());
        // The isValid check skips locks that were already released or whose channel was closed.
        // Clearing the field makes a second release skip this step.
        if (fileLock != null && fileLock.isValid()) {
            try {
                fileLock.release();
            } catch (IOException e) {
                // ignore
            }
            fileLock = null;
        }
        if (lockFile != null) {
            FileUtils.closeQuietly(lockFile);
        }
        // The path is removed even if the lock was never valid, so the same file can be acquired
        // again.
        LOCKED_PATHS.remove(lockPath);
    }
}
