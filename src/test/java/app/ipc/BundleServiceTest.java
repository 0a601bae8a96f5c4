package app.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The binder stub's dispatch by code and RemoteStub's local/proxy choice. */
@RunWith(RobolectricTestRunner.class)
public class BundleServiceTest {
    private static final String DESCRIPTOR = "59215648b5a36c162e53106a1e808f7d5864f56d54a556f88c315bcc0369aaab58dacfcd72615729bd4c579b6b517c88198b16ba76679fa467b4fe16bdfac317";

    /** Echoes what it is handed, so each code's reading and writing shows. */
    private static class Echo extends BundleService.BundleServiceStub {
        Bundle sent;
        @Override public void sendData(Bundle in) { sent = in; }
        @Override public Bundle transformBundle(Bundle in) { return in; }
        @Override public Bundle getStatus() { return null; }
        @Override public int getVersion() { return 7; }
        @Override public Bundle fetchConfig() { return new Bundle(); }
        @Override public Bundle callWithBinder(String action, Bundle bundle, IBinder callback) {
            Bundle out = new Bundle();
            out.putString(action, String.valueOf(callback != null && bundle == null));
            return out;
        }
        @Override public Bundle exchangeBundle(Bundle data) { return data; }
    }

    private static Parcel call(Echo stub, int code, String token, Object... args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(token);
        for (Object arg : args) {
            if (arg instanceof String) data.writeString((String) arg);
            else if (arg instanceof IBinder) data.writeStrongBinder((IBinder) arg);
            else if (arg == null) data.writeInt(0);
            else { data.writeInt(1); ((Bundle) arg).writeToParcel(data, 0); }
        }
        assertTrue(stub.transact(code, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }

    @Test
    public void stubDispatchesByCodeWithNullableBundles() throws Exception {
        Echo stub = new Echo();
        Bundle in = new Bundle();
        in.putString("6b5d5aaa304219905aede54aa17fa353", "v");

        assertEquals(7, call(stub, 4, DESCRIPTOR).readInt());
        call(stub, 3, DESCRIPTOR, in);
        assertEquals("v", stub.sent.getString("6b5d5aaa304219905aede54aa17fa353"));
        Parcel transformed = call(stub, 2, DESCRIPTOR, in);
        assertEquals(1, transformed.readInt());
        assertEquals("v", Bundle.CREATOR.createFromParcel(transformed).getString("6b5d5aaa304219905aede54aa17fa353"));
        assertEquals(0, call(stub, 5, DESCRIPTOR).readInt());
        Parcel called = call(stub, 9, DESCRIPTOR, "a", null, new Binder());
        assertEquals(1, called.readInt());
        assertEquals("true", Bundle.CREATOR.createFromParcel(called).getString("a"));
        assertThrows(SecurityException.class, () -> call(stub, 4, "other"));
    }

    @Test
    public void remoteStubReturnsProxyForForeignBinder() {
        IBinder binder = new Binder();
        assertNull(RemoteInterface.RemoteStub.asInterface(null));
        assertSame(binder, RemoteInterface.RemoteStub.asInterface(binder).asBinder());
    }
}
