/*
 * Singleton client that binds to a service in another package and asks it for a string. It sends
 * this app's package name, a hex digest of its first signing certificate, and a parameter supplied
 * by the caller. fetchFromService blocks on a shared lock until the connection callback stores the
 * binder interface and notifies it, or until three seconds pass. Package name and digest are
 * computed once and cached in fields for later queries. Each failure path in fetchFromService
 * returns an empty string rather than throwing. isPackageInstalled separately checks that the
 * target package exists with version code at least 1.
 */
package signature.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import signature.aidl.SignatureService;

public class ServiceSignatureClient {
    public String packageName;
    public ServiceConnection connection;
    /**
     * Monitor used only for the handoff between onServiceConnected and the thread waiting in
     * fetchFromService.
     */
    public final Object lock;
    public String signatureHash;
    public SignatureService service;

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, and class
     * initialisation is thread-safe.
     */
    public static class SingletonHolder {
        public static final ServiceSignatureClient INSTANCE = new ServiceSignatureClient();
    }

    private ServiceSignatureClient() {
        super();
        this.service = null;
        this.packageName = null;
        this.signatureHash = null;
        this.lock = new Object();
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
                // The service is assigned before notify, so the woken thread finds it set when it
                // re-checks.
                ServiceSignatureClient.this.service = SignatureService.Stub.asInterface(binder);
                synchronized (ServiceSignatureClient.this.lock) {
                    ServiceSignatureClient.this.lock.notify();
                }
            }

            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                // Clearing the reference makes the next fetch bind again instead of calling a dead
                // binder.
                ServiceSignatureClient.this.service = null;
            }
        };
    }

    /**
     * Synchronized on the instance, so concurrent fetches run one at a time and only one thread
     * waits on the lock.
     */
    public synchronized String fetchFromService(final Context context, final String param) {
        // ServiceConnection callbacks arrive on the main thread, so waiting there could never be
        // woken; the call is rejected instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(DecryptString.decryptString("bb3c0f1509c72bb4f6668712bcc8c55cd06021b86c701f36ca9eccceedca41a3"));
        }
        if (this.service == null) {
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(DecryptString.decryptString("b6378f49202fbea4e3c7465fbe91d06dc99b7e5bd008b32de8e125b0cf414bed"), DecryptString.decryptString("b6378f49202fbea4e3c7465fbe91d06d24f8c75c7b7c7d391a258a1ccab9b001954be4f1164431db487d97f7a8c71930")));
            intent.setAction(DecryptString.decryptString("6863666914988ae589b6efeb5671a9aff84a7c6b253b019170d8b86b19f6ed03a1c1c697d8c2241091817cc1511b6ff6"));
            // Flag 1 is Context.BIND_AUTO_CREATE; if binding is refused, nothing waits and an
            // empty string follows.
            if (context.bindService(intent, this.connection, 1)) {
                synchronized (this.lock) {
                    try {
                        // Waits at most 3000 ms; if the notify came before the wait began, the
                        // full timeout elapses, but the check below still sees the service.
                        this.lock.wait(3000L);
                    }
                    catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Re-checked because the wait may have timed out or been interrupted without a
            // connection.
            if (this.service != null) {
                try {
                    return this.queryService(context, param);
                }
                catch (RemoteException ex2) {
                    ex2.printStackTrace();
                    return "";
                }
            }
            return "";
        }
        // Already bound from an earlier call, so the query goes out without rebinding.
        try {
            return this.queryService(context, param);
        }
        catch (RemoteException ex3) {
            ex3.printStackTrace();
            return "";
        }
    }

    public boolean isPackageInstalled(final Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(DecryptString.decryptString("b6378f49202fbea4e3c7465fbe91d06dc99b7e5bd008b32de8e125b0cf414bed"), 0);
            // From API 28 the long version code is read; on older systems the int versionCode is
            // used. A missing package lands in the catch and yields false.
            if (Build.VERSION.SDK_INT >= 28) {
                if (packageInfo != null && packageInfo.getLongVersionCode() >= 1L) {
                    return true;
                }
            }
            else if (packageInfo != null && packageInfo.versionCode >= 1) {
                return true;
            }
            return false;
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public final String queryService(final Context context, final String param) throws RemoteException {
        // Cached on first use; later calls reuse the stored name.
        if (TextUtils.isEmpty(this.packageName)) {
            this.packageName = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.signatureHash)) {
            final String packageName = this.packageName;
            Signature[] signatures;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES.
                signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                signatures = null;
            }
            String substring = null;
            // With no signatures, signatureHash stays null; since TextUtils.isEmpty treats null as
            // empty, it is recomputed on the next query.
            if (signatures != null && signatures.length > 0) {
                final Signature signature = signatures[0];
                // The digest algorithm name is decrypted at runtime; if the platform lacks it, the
                // hash stays null.
                final String decryptString = DecryptString.decryptString("f3385a14386d9f4b624a04c0112cefb4");
                final byte[] byteArray = signature.toByteArray();
                try {
                    final MessageDigest instance = MessageDigest.getInstance(decryptString);
                    if (instance != null) {
                        final byte[] digest = instance.digest(byteArray);
                        final StringBuilder sb = new StringBuilder();
                        for (int length = digest.length, i = 0; i < length; ++i) {
                            // Setting bit 0x100 forces three hex digits so substring(1, 3) keeps a
                            // leading zero: byte 0x0A becomes 0x10A, then "10a", then "0a".
                            sb.append(Integer.toHexString((digest[i] & 0xFF) | 0x100).substring(1, 3));
                        }
                        substring = sb.toString();
                    }
                }
                catch (NoSuchAlgorithmException ex2) {
                    ex2.printStackTrace();
                }
            }
            this.signatureHash = substring;
        }
        final String query = this.service.query(this.packageName, this.signatureHash, param);
        // A null or empty reply from the service is normalised to an empty string.
        if (TextUtils.isEmpty(query)) {
            return "";
        }
        return query;
    }
}
