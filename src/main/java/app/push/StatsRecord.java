package app.push;

/**
 * The counts and times of one stats period that StatsReporter reports; a value left null is
 * reported as null.
 */
public class StatsRecord {
    public Integer eventCount;
    public Integer sessionCount;
    public Integer errorCount;
    public Integer pageCount;
    public Long startTime;
    public Integer flushCount;
    public Integer sendCount;
    public Integer failCount;
    public Integer retryCount;
    public Long uploadTime;
    public Long lastTime;
    public Long retryTime;
    public Integer skipCount;
    public Integer ackCount;

    public Integer getEventCount() {
        return eventCount;
    }

    public Integer getSessionCount() {
        return sessionCount;
    }

    public Integer getErrorCount() {
        return errorCount;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Long getStartTime() {
        return startTime;
    }

    public Integer getFlushCount() {
        return flushCount;
    }

    public Integer getSendCount() {
        return sendCount;
    }

    public Integer getFailCount() {
        return failCount;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public Long getUploadTime() {
        return uploadTime;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public Long getRetryTime() {
        return retryTime;
    }

    public Integer getSkipCount() {
        return skipCount;
    }

    public Integer getAckCount() {
        return ackCount;
    }
}
