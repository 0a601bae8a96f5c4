package app.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Gathers receipts and hands them on together, at most once per window: the first receipt of a
 * window schedules the hand-over, the later ones join it. The batch goes to the stats sink
 * (StatsManager) as one event.
 */
class ThrottledUploadTask extends JobScheduler.KeyedTask {
    static final int WINDOW_SECONDS = 10;
    static final List<Receipt> pending = new ArrayList<>();

    static void submit(Context context, Receipt receipt) {
        synchronized (pending) {
            pending.add(receipt);
        }
        JobScheduler.getInstance(context).scheduleDelayed(new ThrottledUploadTask(), WINDOW_SECONDS);
    }

    @Override
    public String getKey() {
        return "throttled_upload";
    }

    @Override
    public void run() {
        BatchPayload2 batch = new BatchPayload2();
        synchronized (pending) {
            batch.setItems(new ArrayList<>(pending));
            pending.clear();
        }
        HashMap<String, Object> data = new HashMap<>();
        data.put("batch", batch);
        StatsManager.getInstance().track("receipts", data);
    }
}
