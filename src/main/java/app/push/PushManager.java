package app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.decryptstringmanager.DecryptString;

public class PushManager {
    private static volatile PushManager instance;

    ReportLifecycle handler;

    private String alias;

    private String regId;

    private RegistrationCallback callback;

    Context context;

    private final String prefsFileName = DecryptString.decryptString("f509c52fc3142998e7f97e168a544af4");
    private final String cacheKey = DecryptString.decryptString("665dd4f39aa4a19d09d9f4d538b69d45");
    private final String sessionKey = DecryptString.decryptString("9a0dd1431de3f5c4ba086e1b065c79db");

    private final String serviceKey = DecryptString.decryptString("4c4286e4b4b8c351bb888a90de48190e");

    private PushManager(Context context) {
        this.context = context;
    }


    /**
     * Double-checked locking: the volatile field keeps other threads from seeing a half-built
     * instance. Only the context from the first call is kept, and later arguments are ignored.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }


    private JobScheduler.KeyedTask onSuccessListener = new SendTask(this);

    private JobScheduler.KeyedTask onFailureListener = new ReportTask(this);

    private JobScheduler.KeyedTask onUpdateListener = new ReportTask2(this);



    private boolean isPushEnabled() {
        return com.xiaomi.push.service.OnlineConfig.getInstance(this.context).getBoolean(ConfigItem.PUSH_ENABLED.getKey(), true);
    }


    /**
     * Stores the current wall-clock time in milliseconds under the given key. The write is handed
     * to EditorCommitter instead of being committed here.
     */
    final void saveTimestamp(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsFileName, 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong(key, System.currentTimeMillis());
        EditorCommitter.applyEditor(edit);
    }

    final String getDbPath() {
        return context.getDatabasePath(CacheSettings.defaultName).getAbsolutePath();
    }


    public String getRegId() {
        return this.regId;
    }


    /**
     * Does nothing when push is disabled or the content is null or empty.
     */
    public void reportMessage(String content) {
        if (!isPushEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Book report = ReportFactory.createReport(this.context, content);
        this.uploadRecord(report);
    }


    /**
     * Without a registered callback the event is dropped. result is unboxed, so a null Boolean
     * throws NullPointerException.
     */
    public void dispatchEvent(String content, String reason, Boolean result) {
        if(this.callback != null) {
            if(result) {
                this.callback.onSuccess(this.context, reason, content);

            }else {

                this.callback.onFailure(this.context, reason, content);
            }
        }
    }

    public void addListener(DatabaseManager.DbOperation dbOperation) {
        DatabaseManager.getInstance(this.context).submit(dbOperation);
    }


    /**
     * Only books whose genre passes the check are submitted as a database operation on the default
     * cache database. Other books are dropped without notice.
     */
    public void uploadRecord(Book book) {
        if (!isPushEnabled()) {
            return;
        }
        if(!com.xiaomi.push.service.GenreFilter.isStorable(book.getGenre())) {
        }else {
            String filename = getDbPath();
            this.addListener(UploadRecord.createRecord(this.context, filename, book));
        }

    }


    public String getAlias() {
        return this.alias;
    }
}
