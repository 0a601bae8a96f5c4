package app.push;

import android.util.Log;
import android.util.Pair;

import com.decryptstringmanager.DecryptString;

import java.util.Date;
import java.util.List;

class LogRunnable implements Runnable {
    final FileLogger owner;
    final String tag;
    final Throwable error;

    LogRunnable(FileLogger owner, String tag, Throwable error) {
        this.owner = owner;
        this.tag = tag;
        this.error = error;
    }

    @Override
    public void run() {
        List<Pair<String, Throwable>> entries = FileLogger.pending;
        Object[] args = new Object[]{FileLogger.dateFormat.format(new Date()), owner.tag, tag};
        String format = DecryptString.decryptString("51c9663f06403b776adc02f8a3873178");
        String message = String.format(format, args);
        Pair<String, Throwable> entry = new Pair<>(message, this.error);
        entries.add(entry);
        int threshold = 20000;

        if (FileLogger.pending.size() > threshold) {
            int count = FileLogger.pending.size() - threshold + 50;
            for (int j = 0; j < count; j++) {
                try {
                    if (FileLogger.pending.size() > 0) {
                        FileLogger.pending.remove(0);
                    }
                } catch (IndexOutOfBoundsException e) {
                }
            }
            String overflow = String.format(format, FileLogger.dateFormat.format(new Date()), owner.tag, DecryptString.decryptString("c60a573df468e215330de2f0248970c6") + count + DecryptString.decryptString("6b42e9d937dd1fa474c38817bd432d3b"));
            entries.add(new Pair<>(overflow, null));
        }
        try {
            boolean available = StorageUtils.isExternalStorageMounted();
            if (!available) {
                Log.w(owner.tag, DecryptString.decryptString("2dd67c4f0a7f55c14bc207e84e87614eb4398a19e3053811f097c1414389598c"));
                return;
            }
            owner.flushLogs();
        } catch (Exception e) {
            Log.e(owner.tag, "", e);
        }
    }
}
