/*
 * Binds to an external push service when constructed and records whether the bind request was
 * accepted. Once connected, the listener starts a thread with BinderQueryTask to fill result.
 * getAlias then waits briefly on lock from worker threads before returning result's token. A
 * static package check decides the flag that isEnabled reports. BinderCaller performs the raw
 * binder call, and getSignatureHash hex-encodes a digest of this app's first signing certificate.
 */
package app.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.decryptstringmanager.DecryptString;

import java.security.MessageDigest;

import app.log.Logger2;

class PushServiceConnector implements StatusProvider {
    // 0: not bound yet, 1: bind requested, 2: bind failed
    volatile int bindState = 0;
    Context context;
    private ServiceConnection connection;
    /**
     * Volatile so that a result written by the query thread is visible to the threads that call
     * getAlias.
     */
    volatile ServiceResult result = null;
    final Object lock = new Object();

    public PushServiceConnector(Context context) {
        this.context = context;
        bindService();
    }

    private void bindService() {
        connection = new ServiceConnectionListener();
        Intent intent = new Intent();
        intent.setClassName(
                DecryptString.decryptString("b6378f49202fbea4e3c7465fbe91d06dc99b7e5bd008b32de8e125b0cf414bed"),
                DecryptString.decryptString("b6378f49202fbea4e3c7465fbe91d06d24f8c75c7b7c7d391a258a1ccab9b001954be4f1164431db487d97f7a8c71930"));
        intent.setAction(DecryptString.decryptString("6863666914988ae589b6efeb5671a9aff84a7c6b253b019170d8b86b19f6ed03a1c1c697d8c2241091817cc1511b6ff6"));
        boolean requested = false;
        try {
            // Any exception from bindService, for example a SecurityException, is swallowed and
            // recorded as state 2, the same as a refused bind.
            requested = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }
        bindState = requested ? 1 : 2;
    }

    private void waitForBind(String caller) {
        // The else belongs to the inner if. The main thread never blocks, and states 0 and 2
        // return at once because no connection is pending.
        if (bindState == 1)
            if (Looper.myLooper() == Looper.getMainLooper())
                return;
            else
                synchronized (lock) {
                    try {
                        Logger2.logDebugMessage(DecryptString.decryptString("b2307549c1f869bf56302efa94db58a2") + caller + DecryptString.decryptString("a95cc95eea0ffcde2809b198d88b9e51"));
                        // Waits at most 3000 ms and wakes early only if something notifies lock.
                        // Interruption is swallowed, and the caller then reads whatever result
                        // holds.
                        lock.wait(3000);
                    } catch (Exception e) {
                    }
                }
    }

    /**
     * Stays false until isServiceInstalled finds the package; isEnabled reports it.
     */
    private static boolean versionSupported;

    public static boolean isServiceInstalled(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    DecryptString.decryptString("b6378f49202fbea4e3c7465fbe91d06dc99b7e5bd008b32de8e125b0cf414bed"),
                    PackageManager.GET_META_DATA);
            if (info != null) {
                // From API 28 the long version code is used, and below that the int versionCode. A
                // version of 1 or more counts as supported.
                long version = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
                boolean systemApp = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                versionSupported = version >= 1;
                // Returns whether the package is a system app, not merely whether it is present;
                // the version check only updates the static flag.
                return systemApp;
            }
        } catch (Exception e) {
        }
        return false;
    }

    final String getSignatureHash() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            MessageDigest md = MessageDigest.getInstance(DecryptString.decryptString("f3385a14386d9f4b624a04c0112cefb4"));
            StringBuilder builder = new StringBuilder();
            for (byte b : md.digest(signatures[0].toByteArray())) {
                // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last
                // two, which keeps a leading zero. For example, byte 0x0a becomes "10a" and then
                // "0a", and byte -1 becomes 0x1ff and then "ff".
                builder.append(Integer.toHexString((b & 0xff) | 0x100).substring(1, 3));
            }
            return builder.toString();
        } catch (Exception ignored) {
            // Any failure, such as a missing package, no signatures or an unknown digest name,
            // yields an empty string instead of throwing.
            return "";
        }
    }

    final void unbindService() {
        if (connection != null) try {
            context.unbindService(connection);
        } catch (Exception ignored) {
        }
    }

    @Override
    public String getAlias() {
        waitForBind(DecryptString.decryptString("6cbbe19741e24211f4c80f4747585fb0"));
        // The value returned is result's token field, and null when no query result has arrived
        // yet.
        return result == null ? null : result.token;
    }

    @Override
    public boolean isEnabled() {
        return versionSupported;
    }

    class ServiceResult {
        String regId = null;
        String token = null;
        String alias = null;
        String extra = null;
    }

    static class BinderCaller {
        static String transact(IBinder binder, String account, String accessToken, String appPackage)
                throws RemoteException {
            Parcel parcel = Parcel.obtain();
            Parcel data = Parcel.obtain();
            try {
                // The interface token and the three strings must be written in exactly the order
                // the remote side reads them.
                parcel.writeInterfaceToken(DecryptString.decryptString("b6378f49202fbea4e3c7465fbe91d06dd4dbe860657cdb104fa06003b6c1ef6b"));
                parcel.writeString(account);
                parcel.writeString(accessToken);
                parcel.writeString(appPackage);
                // Transaction code 1 with flags 0 is a synchronous call that fills data with the
                // reply. readException rethrows any exception reported by the remote side before
                // the returned string is read.
                binder.transact(1, parcel, data, 0);
                data.readException();
                return data.readString();
            } finally {
                // Both parcels come from Parcel.obtain's pool and are recycled in finally, even
                // when transact or readException throws.
                data.recycle();
                parcel.recycle();
            }
        }
    }

    class ServiceConnectionListener implements ServiceConnection {
        final PushServiceConnector connector = PushServiceConnector.this;

        private ServiceConnectionListener() {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Once a result exists, a reconnect does not start another query.
            if (result != null)
                return;
            // The query runs on a new thread because ServiceConnection callbacks are delivered on
            // the main thread, and the binder call blocks until the reply arrives.
            new Thread(new BinderQueryTask(this, binder)).start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

}
