package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.Logger2;

import com.decryptstringmanager.DecryptString;
import com.xiaomi.push.service.e2_2;
import com.xiaomi.push.service.PackageNotifications;

public class EventCodec {

    static Boolean cachedBundleSupport = null;

    public static int getChannelFlags(Context context, String packageName) {
        int flags = 0;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            ResourceUtils.Mode mode = ResourceUtils.getMode(context, packageName, true);
            if (mode == ResourceUtils.Mode.ALLOWED) {
                flags |= 1;
            } else if (mode == ResourceUtils.Mode.BLOCKED) {
                flags |= 2;
            }

            if (hasSettingsBundle()) {
                Bundle b = e2_2.d(packageName, null);
                if (b.containsKey(DecryptString.decryptString("42cccfef8a5d278d0548abd3df26db0f"))) {
                    boolean allowed = b.getBoolean(DecryptString.decryptString("42cccfef8a5d278d0548abd3df26db0f"));
                    flags |= allowed ? 0x4 : 0x8;
                }
                if (b.containsKey(DecryptString.decryptString("1ab958d07a4db79c07d79983d452a8abc99b7e5bd008b32de8e125b0cf414bed"))) {
                    boolean allowed = b.getBoolean(DecryptString.decryptString("1ab958d07a4db79c07d79983d452a8abc99b7e5bd008b32de8e125b0cf414bed"));
                    flags |= allowed ? 0x10 : 0x20;
                }
                if (b.containsKey(DecryptString.decryptString("775dd1ad9c701390c77ad01ef43cfaf2"))) {
                    boolean allowed = b.getBoolean(DecryptString.decryptString("775dd1ad9c701390c77ad01ef43cfaf2"));
                    flags |= allowed ? 0x40 : 0x80;
                }
                if (b.containsKey(DecryptString.decryptString("63b4908ce9872b9dd37d8ea93c934b0b"))) {
                    boolean allowed = b.getBoolean(DecryptString.decryptString("63b4908ce9872b9dd37d8ea93c934b0b"));
                    flags |= allowed ? 0x100 : 0x200;
                }
                if (b.containsKey(DecryptString.decryptString("4d897a94ffeaf79d4f565789edff10f0"))) {
                    boolean allowed = b.getBoolean(DecryptString.decryptString("4d897a94ffeaf79d4f565789edff10f0"));
                    flags |= allowed ? 0x400 : 0x800;
                }
                if (b.containsKey(DecryptString.decryptString("a0f07be0e809f8a6384ed2c8558e7b47"))) {
                    boolean allowed = b.getBoolean(DecryptString.decryptString("a0f07be0e809f8a6384ed2c8558e7b47"));
                    flags |= allowed ? 0x1000 : 0x2000;
                }
            } else {
                int threads = e2_2.b(packageName, null, 32);
                if (threads == 1) {
                    flags |= 0x4;
                } else if (threads == 0) {
                    flags |= 0x8;
                }

                int click = e2_2.b(packageName, null, 16);
                if (click == 1) {
                    flags |= 0x10;
                } else if (click == 0) {
                    flags |= 0x20;
                }

                int tiles = e2_2.b(packageName, null, 8);
                if (tiles == 1) {
                    flags |= 0x40;
                } else if (tiles == 0) {
                    flags |= 0x80;
                }

                int importance = e2_2.b(packageName, null, 1);
                if (importance == 1) {
                    flags |= 0x100;
                } else if (importance == 0) {
                    flags |= 0x200;
                }

                int stackPublic = e2_2.b(packageName, null, 2);
                if (stackPublic == 1) {
                    flags |= 0x400;
                } else if (stackPublic == 0) {
                    flags |= 0x800;
                }

                int showBadge = e2_2.b(packageName, null, 64);
                if (showBadge == 1) {
                    flags |= 0x1000;
                } else if (showBadge == 0) {
                    flags |= 0x2000;
                }
            }
        }
        return flags;
    }

    public static int getChannelFlagsForChannel(Context context, String packageName, NotificationChannel channel) {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 26 && context != null && !TextUtils.isEmpty(packageName) && channel != null) {
            int blocked = channel.getImportance() == NotificationManager.IMPORTANCE_NONE ? 2 : 1;
            flags |= blocked;

            if (hasSettingsBundle()) {
                Bundle b = e2_2.d(packageName, channel.getId());
                if (b.containsKey(DecryptString.decryptString("775dd1ad9c701390c77ad01ef43cfaf2"))) {
                    boolean state = b.getBoolean(DecryptString.decryptString("775dd1ad9c701390c77ad01ef43cfaf2"));
                    flags |= (state && channel.getImportance() >= NotificationManager.IMPORTANCE_HIGH) ? 0x4 : 0x8;
                }
                if (b.containsKey(DecryptString.decryptString("1ab958d07a4db79c07d79983d452a8abc99b7e5bd008b32de8e125b0cf414bed"))) {
                    boolean state = b.getBoolean(DecryptString.decryptString("1ab958d07a4db79c07d79983d452a8abc99b7e5bd008b32de8e125b0cf414bed"));
                    flags |= state ? 0x10 : 0x20;
                }
            } else {
                int peek = e2_2.b(packageName, channel.getId(), 8);
                if (peek == 1) {
                    flags |= (channel.getImportance() >= NotificationManager.IMPORTANCE_HIGH) ? 0x4 : 0x8;
                } else if (peek == 0) {
                    flags |= 0x8;
                }

                int lockscreen = e2_2.b(packageName, channel.getId(), 16);
                if (lockscreen == 1) {
                    flags |= 0x10;
                } else if (lockscreen == 0) {
                    flags |= 0x20;
                }
            }

            int sound = channel.getSound() != null ? 0x40 : 0x80;
            flags |= sound;
            int vibration = channel.shouldVibrate() ? 0x100 : 0x200;
            flags |= vibration;
        }
        return flags;
    }

    private static int getLegacyChannelFlags(Context context, String packageName, String channelId) {
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 26 && context != null && !TextUtils.isEmpty(packageName)) {
            PackageNotifications query = PackageNotifications.forPackage(context, packageName);
            if (query != null) {
                NotificationChannel notificationChannel = query.getChannel(query.getStoredChannelId(channelId));
                if (notificationChannel != null) {
                    int blocked = notificationChannel.getImportance() == NotificationManager.IMPORTANCE_NONE ? 2 : 1;
                    flags += blocked;

                    int peek = e2_2.b(packageName, notificationChannel.getId(), 8);
                    if (peek == 1) {
                        flags += 4;
                    } else if (peek == 0) {
                        flags += 8;
                    }

                    int lockscreen = e2_2.b(packageName, notificationChannel.getId(), 16);
                    if (lockscreen == 1) {
                        flags += 16;
                    } else if (lockscreen == 0) {
                        flags += 32;
                    }
                }
            }
        }
        return flags;
    }

    public static int getMessageFlags(Context context, DataPacket message) {
        PushMessage5 pushMessage = message.getExtra();
        String channelId = null;
        if (pushMessage != null && pushMessage.getExtras() != null) {
            channelId = (String) pushMessage.getExtras().get(DecryptString.decryptString("dbccc43135040ee610511666fdb71889"));
        }
        return getLegacyChannelFlags(context, message.category, channelId);
    }

    private static int getImportanceFlags(Context context, String packageName, String channelId) {
        if (Build.VERSION.SDK_INT >= 26 && context != null && !TextUtils.isEmpty(packageName)) {
            PackageNotifications query = PackageNotifications.forPackage(context, packageName);
            if (query != null) {
                NotificationChannel notificationChannel = query.getChannel(query.getStoredChannelId(channelId));
                if (notificationChannel != null) {
                    boolean nonZero = notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                    return nonZero ? 0x20 : 0x40;
                }
            }
        }
        return 0;
    }

    public static short getStatusFlags(Context context, String packageName, String channelId) {
        int flags = 0;
        ResourceUtils.Mode mode = ResourceUtils.getMode(context, packageName, false);
        flags += mode.getValue();

        boolean charging = DeviceUtils.isCharging(context);
        flags += charging ? 0x4 : 0;

        boolean locked = DeviceState.isKeyguardLocked(context);
        flags += locked ? 0x8 : 0;

        boolean channelsSupported = PackageNotifications.usesChannels(context);
        flags += channelsSupported ? 0x10 : 0;

        flags += getImportanceFlags(context, packageName, channelId);
        return (short) flags;
    }

    public static short getMessageStatusFlags(Context context, DataPacket message) {
        PushMessage5 pushMessage = message.getExtra();
        String channelId = null;
        if (pushMessage != null && pushMessage.getExtras() != null) {
            channelId = (String) pushMessage.getExtras().get(DecryptString.decryptString("dbccc43135040ee610511666fdb71889"));
        }
        return getStatusFlags(context, message.category, channelId);
    }

    public static void reset() {
        cachedBundleSupport = null;
    }

    public static <T extends RecordBase<T, ?>> void parseFrom(T r, byte[] bytes) throws PushProtocolException {
        if (bytes == null) {
            throw new PushProtocolException(DecryptString.decryptString("b0d21ce59302ef4ae33201fa505a2190491dec9a165fc7254618aacf7128d0aa"));
        }
        Deserializer ds = new Deserializer(new ReaderOptions(true, true, bytes.length));
        ds.deserialize(r, bytes);
    }

    public static boolean hasSettingsBundle() {
        if (cachedBundleSupport == null) {
            boolean flag = false;
            if (Build.VERSION.SDK_INT >= 30) {
                BaseBundle b = e2_2.d(DecryptString.decryptString("bb1a8ef1d5960ebbc3a54bd32347a8a6"), null);
                flag = b != null && !b.isEmpty();
            }
            cachedBundleSupport = new Boolean(flag);
        }
        return cachedBundleSupport;
    }

    public static <T extends RecordBase<T, ?>> byte[] toBytes(T event) {
        if (event == null) {
            return null;
        }
        try {
            MessageSerializer serializer = new MessageSerializer(new WriterOptions());
            return serializer.serialize(event);
        } catch (PushProtocolException e) {
            Logger2.logErrorWithThrowable(DecryptString.decryptString("246597a3fd04f9ee82d6d551e39a84091ce1264d9ab3ef96fdf8fda3d804ca2be8ffcb04ac4fce09b5252c2f66c04e80"), e);
            return null;
        }
    }
}
