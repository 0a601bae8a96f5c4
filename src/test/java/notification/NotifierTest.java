package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifierTest {

    @Test
    public void aLocalNotifierIsUsedAsItIs() {
        Notifier.Stub local = new Notifier.Stub() {
            @Override
            public void sendNotification(String pkg, int id, String tag, Notification notification) {
            }

            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        local.attachInterface(local, Notifier.DESCRIPTOR);
        assertSame(local, Notifier.Stub.asInterface(local));
        assertNull(Notifier.Stub.asInterface(null));
    }

    /** A remote binder gets one one-way call: token, package, id, tag, then the flagged notification. */
    @Test
    public void aRemoteBinderGetsTheFieldsInOrder() throws Exception {
        List<Object> received = new ArrayList<>();
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(Notifier.DESCRIPTOR);
                received.add(code);
                received.add(flags);
                received.add(data.readString());
                received.add(data.readInt());
                received.add(data.readString());
                received.add(data.readInt());
                received.add(Notification.CREATOR.createFromParcel(data).getChannelId());
                return true;
            }
        };
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "ch").build();
        Notifier.Stub.asInterface(remote).sendNotification("pkg", 7, "tag", notification);
        assertEquals(List.of(1, 1, "pkg", 7, "tag", 1, "ch"), received);
    }
}
