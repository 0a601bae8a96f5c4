package app.push.message;

import org.json.JSONObject;

/** The extra data of a platform message: a header with its type, and the stat info of its push. */
public class PushExtraData {
    private final Header header;
    private final StatInfo statInfo;

    private PushExtraData(JSONObject o) {
        JSONObject h = o.optJSONObject("header");
        JSONObject s = o.optJSONObject("statInfo");
        header = h == null ? null : new Header(h.optInt("type"));
        statInfo = s == null ? null : new StatInfo(s);
    }

    /** Text that is not JSON gives data without header and stat info. */
    public static PushExtraData parse(String json) {
        try {
            return new PushExtraData(new JSONObject(json));
        } catch (Exception e) {
            return new PushExtraData(new JSONObject());
        }
    }

    public Header getHeader() {
        return header;
    }

    public StatInfo getStatInfo() {
        return statInfo;
    }

    public static class Header {
        private final int type;

        Header(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public static class StatInfo {
        private final JSONObject o;

        StatInfo(JSONObject o) {
            this.o = o;
        }

        public String getDeviceId() {
            return o.optString("deviceId");
        }

        public String getTaskId() {
            return o.optString("taskId");
        }

        public String getSeqId() {
            return o.optString("seqId");
        }

        public String getPushTimestamp() {
            return o.optString("pushTimestamp");
        }
    }
}
