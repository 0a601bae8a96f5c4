package app.push.message;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The pushes of this process by task id, and when each was last opened. */
public class PushMessage {
    private static final PushMessage INSTANCE = new PushMessage();
    private final Map<String, Task> tasks = new HashMap<>();

    public static PushMessage getInstance() {
        return INSTANCE;
    }

    public synchronized Task findTask(String taskId) {
        Task task = tasks.get(taskId);
        if (task == null) {
            task = new Task(taskId);
            tasks.put(taskId, task);
        }
        return task;
    }

    public static class Task {
        private final String taskId;
        private int opens;
        private long openTime;

        Task(String taskId) {
            this.taskId = taskId;
        }

        /** Counts an open now. */
        public Task buildInfo() {
            opens++;
            openTime = System.currentTimeMillis();
            return this;
        }

        public String toJsonString() {
            try {
                return new JSONObject().put("taskId", taskId).put("opens", opens).put("openTime", openTime).toString();
            } catch (JSONException e) {
                return "{}";
            }
        }
    }
}
