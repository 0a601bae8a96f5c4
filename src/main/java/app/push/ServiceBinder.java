package app.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;

/**
 * Starts binding to an external service on construction and serves the id that service reports.
 */
class ServiceBinder implements StatusProvider {
  private ServiceConnection connection;
  /**
   * 0 before binding, 1 once bindService accepted, 2 when it refused or threw.
   */
  volatile int bindState = 0;
  volatile String clientId = null;
  volatile boolean ready = false;
  private volatile String cachedId = null;
  /**
   * Waiters in waitForId are released by a notify on this object or by the timeout.
   */
  final Object lock = new Object();
  private Context context;
  private static boolean versionOk;

  public ServiceBinder(Context context) {
    this.context = context;
    this.bind();
  }

  private void bind() {
    this.connection = new ConnectionListener();
    Intent intent = new Intent(DecryptString.decryptString("48749a0ff0e235ac6a7a85a17aac74d24acb59db9369441272cf7102d61eceb42b8a276839552ece0089053606819654"));
    intent.setPackage(DecryptString.decryptString("907bf8078b47d57804803c43e4234360"));
    boolean bound = false;

    try {
      // Exceptions are swallowed so that any failure ends as bindState 2.
      bound = this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
    } catch (Exception e) {
    }

    this.bindState = !bound ? 2 : 1;
  }

  // Blocks a background thread for up to 3 seconds while the service is bound
  private void waitForId(String name) {
    // Never waits on the main thread or unless bound; clientId is then returned at once and may
    // still be null.
    if(this.bindState == 1 && Looper.myLooper() != Looper.getMainLooper()) {
      Object lockObject = this.lock;
      synchronized(lockObject) {
        try {
          StringBuilder message = new StringBuilder();
          String prefix = DecryptString.decryptString("07ea993e89043d4829bed3bd968b26e5");
          String suffix = DecryptString.decryptString("a95cc95eea0ffcde2809b198d88b9e51");
          message.append(prefix).append(name).append(suffix);
          Logger2.logDebugMessage(message.toString());
          // Ends on notify or after 3000 ms; the caller then reads clientId as it stands.
          this.lock.wait(3000L);
        } catch (Exception e) {
        }
      }
    }

  }

  /**
   * Returns true only for a system package. versionOk is set before that check, so it is updated
   * for non-system installs too, and left unchanged if the lookup throws.
   */
  public static boolean isServiceInstalled(Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(DecryptString.decryptString("907bf8078b47d57804803c43e4234360"), PackageManager.GET_META_DATA);
      boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
      boolean isNewEnough = packageInfo.versionCode >= 20602000;
      versionOk = isNewEnough;
      if(isSystem) {
        return true;
      }
    } catch (Exception e) {
    }

    return false;
  }

  /**
   * Errors such as "not registered" are ignored.
   */
  final void unbind() {
    if(this.connection != null) {
      try {
        this.context.unbindService(this.connection);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public String getAlias() {
    this.waitForId(DecryptString.decryptString("6cbbe19741e24211f4c80f4747585fb0"));
    return this.clientId;
  }

  @Override
  public boolean isEnabled() {
    // Reflects the last isServiceInstalled call, and is false until one has run.
    return versionOk;
  }

  static class BinderCalls {
    /**
     * Transaction code 1 returns a string. readException rethrows a remote failure, and both
     * parcels are always recycled.
     */
    static String readStringRemote(IBinder binder) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      String result;
      try {
        _data.writeInterfaceToken(DecryptString.decryptString("48749a0ff0e235ac6a7a85a17aac74d2ce32efdf8fa2d6d1230b1edb3b3356c85ff3ac1e0f65b709c95d03dde6811bd88b7f60810d2f843dfbf3d34df8f34798"));
        binder.transact(1, _data, _reply, 0);
        _reply.readException();
        result = _reply.readString();
      } finally {
        _reply.recycle();
        _data.recycle();
      }

      return result;
    }

    /**
     * Transaction code 2; any nonzero int reads as true.
     */
    static boolean readBooleanRemote(IBinder binder) throws RemoteException {
      Parcel _data = Parcel.obtain();
      Parcel _reply = Parcel.obtain();

      boolean result;
      try {
        _data.writeInterfaceToken(DecryptString.decryptString("48749a0ff0e235ac6a7a85a17aac74d2ce32efdf8fa2d6d1230b1edb3b3356c85ff3ac1e0f65b709c95d03dde6811bd88b7f60810d2f843dfbf3d34df8f34798"));
        binder.transact(2, _data, _reply, 0);
        _reply.readException();
        result = _reply.readInt() != 0;
      } finally {
        _reply.recycle();
        _data.recycle();
      }

      return result;
    }
  }

  class ConnectionListener implements ServiceConnection {
    final ServiceBinder client = ServiceBinder.this;

    private ConnectionListener() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      Thread thread = new Thread(new ServiceBindTask(this, binder));
      thread.start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
  }
}
