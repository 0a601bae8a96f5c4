package app.push;

import android.content.Context;

import com.decryptstringmanager.DecryptString;

import app.log.Logger2;

import java.lang.ref.WeakReference;

public class ContextTask3 implements Runnable {
    private String packageName;
    private WeakReference<Context> contextRef;

    public ContextTask3(String packageName, WeakReference<Context> contextRef) {
        this.packageName = packageName;
        this.contextRef = contextRef;
    }

    @Override
    public void run() {
        if (contextRef == null) {
            return;
        }
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        long fileSize = FileSizeUtils.getFileSize(packageName);
        if (fileSize > DatabaseConfig.maxSize) {
            DatabaseManager.DbOperation op1 = ServiceRequest.create(packageName);
            DatabaseManager.DbOperation op2 = IdQuery.createForAccount(packageName);
            op1.next(op2);
            op2.next(ScaledPayloadRequest.create(context, packageName, 1000));
            DatabaseManager.getInstance(context).submit(op1);
        } else {
            Logger2.logVerbose(DecryptString.decryptString("4e4556aab13f7819617391d6dc29a00d5fad85133d214d80e14a2a8612af0f4f"));
        }
    }
}
