package anet.channel.statist;

/**
 * A record of one request failure.
 */
public class ExceptionStatistic {
    public int code;
    public String msg;
    public String module;
    public String host;
    public String url;
    public Throwable exception;

    public ExceptionStatistic(int code, String msg, String module) {
        this.code = code;
        this.msg = msg;
        this.module = module;
    }

    public ExceptionStatistic(int code, String msg, RequestStatistic statistic, Throwable exception) {
        this.code = code;
        this.msg = msg != null ? msg : statistic != null ? statistic.msg : null;
        if (statistic != null) {
            this.host = statistic.host;
            this.url = statistic.url;
        }
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "ExceptionStatistic{code=" + code + ", msg=" + msg + ", module=" + module + ", url=" + url + "}";
    }
}
