/*
 * Loads a cached file of encrypted records and hands the decoded entries to MessageBatcher in
 * batches. scheduleLoad queues CacheLoadTask on JobScheduler, which calls loadCache. loadCache
 * uses a static flag to refuse overlapping runs, then moves the data file into the cache directory
 * while holding a file lock. readCacheFile decrypts each length-prefixed record with the key from
 * CacheKeyStore, parses it into a Book and sends full batches. After reading, loadCache resets
 * PushStartupTask and stores a timestamp in SharedPreferences.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.CacheKeyStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.ArrayList;

import app.log.Logger2;

public class PushCacheManager {
    /**
     * Guards against re-entry: a loadCache call while another is running returns at once, and
     * loadCache clears the flag before each of its returns.
     */
    private static boolean running = false;

    /**
     * Creates the cache directory under the app files directory when it is absent; the result of
     * mkdirs is not checked.
     */
    private static void ensureCacheDir(Context context) {
        File cacheDir = new File(context.getFilesDir() + DecryptString.decryptString("633a7d0e5f903e4a38380bb10675faab"));
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static void scheduleLoad(Context context, PushManager callback) {
        // Loading runs on JobScheduler, not on the caller's thread.
        JobScheduler.getInstance(context).runNow(new CacheLoadTask(context, callback));
    }

    // Each record is a 4-byte length followed by an encrypted payload; records are sent in batches
    private static void readCacheFile(Context context, PushManager callback, File inputFile, byte[] aesKey) {
        // Holds the current batch; it is reused after each send.
        ArrayList<Book> entries = new ArrayList<>();
        byte[] lengthBytes = new byte[4];
        BufferedInputStream bufferedInputStream = null;

        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(inputFile));
        } catch (Exception e) {
            Logger2.logThrowable(e);
            FileUtils.closeQuietly(bufferedInputStream);
            return;
        }

        try {
            int count = 0;
            int totalSize = 0;

            while (true) {
                int read = bufferedInputStream.read(lengthBytes);
                // -1 is end of stream at a record boundary, the normal way out of the loop.
                if (read == -1) {
                    break;
                }

                // A short length header stops reading, but the entries already collected are still
                // sent and the file is still deleted after the loop.
                if (read != 4) {
                    Logger2.logErrorMessage(DecryptString.decryptString("d7178ae3c2151831bb1e95a27b9c0cbff1df7c8c81488cdf3a108f69581eedf3c38a7dcc54970fbfc83e962c4264fae1f2669f539e945c39189a2f10d363938484a94e59fc62c3b97ecb95bb1a0bbb96") + read);
                    break;
                }

                int length = ByteArrayReader.readLength(lengthBytes);
                // Accepted record lengths are 1 to 30,720 bytes; any other value ends the loop the
                // same way a truncated header does.
                if (length >= 1 && length <= 30720) {
                    byte[] payload = new byte[length];
                    // A single read can return fewer bytes than asked for, and any mismatch with
                    // length is handled as truncation and stops the loop.
                    read = bufferedInputStream.read(payload);
                    if (read != length) {
                        Logger2.logErrorMessage(DecryptString.decryptString("d7178ae3c2151831bb1e95a27b9c0cbff1df7c8c81488cdf3a108f69581eedf3098cc0844628a56e2cacce875c775637f0530b6dd0f7dacd04f6e1c5b14ccdeae36a4ef030b2696d3530ffb6318f7b75") + read + DecryptString.decryptString("6537790f803c2148434efb8e8fae143a") + length);
                        break;
                    }

                    byte[] decrypted = AesCipher.decrypt(aesKey, payload);
                    // A record that decrypts to null or to nothing is logged and skipped, and
                    // reading goes on with the next record.
                    if (decrypted != null && decrypted.length != 0) {
                        Book entry = new Book();
                        EventCodec.parseFrom(entry, decrypted);
                        // Attaches the decrypted byte count to the entry as metadata.
                        entry.putMetadata(DecryptString.decryptString("96b3d7690954baf052f4c722bc0416d5"), String.valueOf(decrypted.length));
                        entries.add(entry);
                        ++count;
                        totalSize += decrypted.length;
                        // A batch is sent once it holds 8 entries or 30,720 decrypted bytes. For
                        // example, with three 12,000-byte records the totals go 12,000, 24,000,
                        // then 36,000, which sends all three.
                        if (count < 8 && totalSize < 30720) {
                            continue;
                        }

                        MessageBatcher.send(context, callback, entries);
                        entries.clear();
                        count = 0;
                        totalSize = 0;
                    } else {
                        Logger2.logErrorMessage(DecryptString.decryptString("d7178ae3c2151831bb1e95a27b9c0cbff1df7c8c81488cdf3a108f69581eedf36132e1abde49ff14c1b518a553ee63b15bb2125ee6f172b930a9f05364ac8341"));
                    }
                } else {
                    Logger2.logErrorMessage(DecryptString.decryptString("d7178ae3c2151831bb1e95a27b9c0cbff1df7c8c81488cdf3a108f69581eedf3c38a7dcc54970fbfc83e962c4264fae123d99c2fa67443840962e84074b74ec6e024bbf35f9c1bc5cf6df7c6e6759df9") + length);
                    break;
                }
            }

            // Sends the remainder, which may be an empty list.
            MessageBatcher.send(context, callback, entries);
            // Reached only if the loop ended without an exception; a failed delete is only logged,
            // so the same file would be read again on the next load.
            if (inputFile != null && inputFile.exists() && !inputFile.delete()) {
                Logger2.logDebugMessage(DecryptString.decryptString("ab43eec32cff5a2622d927d3da9838ed1566024bdc6bdc3e76690784b58a0fdd0a4a1fe8b493618bcad9efae2ff3aaa8"));
            }
        } catch (Exception e) {
            Logger2.logThrowable(e);
        } finally {
            FileUtils.closeQuietly(bufferedInputStream);
        }
    }

    private static void saveTimestamp(Context context) {
        // Mode 4 is Context.MODE_MULTI_PROCESS.
        SharedPreferences.Editor editor = context.getSharedPreferences(DecryptString.decryptString("3188eb8de3d61600041a7d8eae4596f6"), 4).edit();
        // The stored time is in seconds, not milliseconds.
        long now = System.currentTimeMillis() / 1000L;
        editor.putLong(DecryptString.decryptString("1d447dbe4c99bf5b6a284916a9638d842e4f401e00d2248186a303090e7a3405"), now);
        editor.commit();
    }

    private static void loadCache(Context context, PushManager callback) {
        String pathSegment = DecryptString.decryptString("129cb37e3427aa47cb526c4a2265d382");
        String cacheDirName = DecryptString.decryptString("633a7d0e5f903e4a38380bb10675faab");
        if (!running) {
            running = true;
        } else {
            Logger2.logDebugMessage(DecryptString.decryptString("6b960c7d748b8319b27de7049f5c7e1a13a4ddc7a1b9d5e9a8b7a456a0584c61666e4744d630c131b8c10a95d486ab0f"));
            return;
        }

        File dataFile = new File(context.getFilesDir(), DecryptString.decryptString("1438343656232b72b49353d9f152e5ce"));
        if (!dataFile.exists()) {
            Logger2.logDebugMessage(DecryptString.decryptString("e6047bc1a8a9e505c718a8028c80c64f31ac14e5ca541ec3808da505acaba3acb8b4063c0c00b779ee35945b72fd5dde"));
            running = false;
            return;
        }

        ensureCacheDir(context);
        byte[] key = CacheKeyStore.getKey(context);
        FileLock lock = null;
        RandomAccessFile lockFile = null;

        // Move the data file into the cache directory while holding the file lock
        try {
            File lockPath = new File(context.getFilesDir(), DecryptString.decryptString("02d6fe7ed92ee1a8f6c4e4d27e49936c"));
            FileUtils.prepareFile(lockPath);
            lockFile = new RandomAccessFile(lockPath, DecryptString.decryptString("0072e5d4e51576e23998d9518aa47b36"));
            // lock() blocks until it gets an exclusive lock on the lock file, and the rename
            // happens only while that lock is held. The lock is released in finally whether or not
            // the rename worked, and renameTo's result is checked later by the existence test.
            lock = lockFile.getChannel().lock();
            dataFile.renameTo(new File(context.getFilesDir() + cacheDirName + pathSegment + DecryptString.decryptString("1438343656232b72b49353d9f152e5ce")));
        } catch (Exception e) {
            Logger2.logThrowable(e);
        } finally {
            if (lock != null && lock.isValid()) {
                try {
                    lock.release();
                } catch (IOException ioe) {
                    Logger2.logThrowable(ioe);
                }
            }
            FileUtils.closeQuietly(lockFile);
        }

        // Rebuilds the same target path as the rename; if it is absent, the move failed and the
        // load ends.
        File movedFile = new File(context.getFilesDir() + cacheDirName + pathSegment + DecryptString.decryptString("1438343656232b72b49353d9f152e5ce"));
        if (!movedFile.exists()) {
            Logger2.logDebugMessage(DecryptString.decryptString("e6047bc1a8a9e505c718a8028c80c64f31ac14e5ca541ec3808da505acaba3acb8b4063c0c00b779ee35945b72fd5dde"));
            running = false;
            return;
        }
        
        readCacheFile(context, callback, movedFile, key);
        // Runs only after a read attempt on the moved file, followed by the timestamp save.
        PushStartupTask.setStarted(false);
        saveTimestamp(context);
        running = false;
    }
    
    /**
     * Carries the context and callback so that loadCache runs on JobScheduler rather than on the
     * caller's thread.
     */
    static class CacheLoadTask implements Runnable {
        private PushManager callback;
        private Context context;

        public CacheLoadTask(Context context, PushManager callback) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void run() {
            loadCache(this.context, this.callback);
        }
    }
}
