/*
 * Exports logs for a date range into a directory under the app's external files area. If a file
 * comes out, it queues a RetryUploadTask for that file with the stored tag, title and includeLogs
 * flag. onFinish always asks the queue to run its next task, so the queue keeps moving whether or
 * not the export worked.
 */
package app.push;

import com.decryptstringmanager.DecryptString;

import java.io.File;
import java.util.Date;

class ExportTask extends TaskQueue.Task {
    final TaskQueue outer;
    final boolean includeLogs;
    final int priority;
    final Date startDate;
    final Date endDate;
    final String tag;
    final String title;
    File file;

    ExportTask(TaskQueue outer, int priority, Date startDate, Date endDate, String tag, String title, boolean includeLogs) {
        outer.super();
        this.outer = outer;
        this.priority = priority;
        this.startDate = startDate;
        this.endDate = endDate;
        this.tag = tag;
        this.title = title;
        this.includeLogs = includeLogs;
    }

    @Override
    public void execute() {
        if(!StorageUtils.isExternalStorageMounted()) {
            return;
        }

        try {
            // The result of mkdirs is not checked. isDirectory below decides, and it also accepts
            // a directory that already existed.
            File dir = new File(this.outer.context.getExternalFilesDir(null) + DecryptString.decryptString("639fbcb620ae1ab8133ab958c09d25bf"));
            dir.mkdirs();
            if(dir.isDirectory()) {
                LogExporter exporter = new LogExporter();
                // The priority value is what sets the exporter's byte limit.
                exporter.setMaxBytes(this.priority);
                this.file = exporter.exportLogs(this.outer.context, this.startDate, this.endDate, dir);
                return;
            }
        }
        catch(NullPointerException e) {
            // export is skipped
        }
    }

    @Override
    public void onFinish() {
        // file stays null when storage was not mounted, when the directory could not be made, or
        // when a NullPointerException cut the export short.
        if(this.file != null && this.file.exists()) {
            this.outer.tasks.add(this.outer.new RetryUploadTask(this.tag, this.title, this.file, this.includeLogs));
        }

        this.outer.tryRunNext(0L);
    }
}
