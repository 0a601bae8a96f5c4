package app.push;

/**
 * One message's record that StatsUploader reports; a value left null is reported as null.
 */
public class MessageInfo {
    public Integer id;
    public String content;
    public Integer priority;
    public Integer type;
    public Long timestamp;
    public Integer code;
    public String description;
    public Integer flag;
    public Long duration;
    public Long count;
    public Long endTime;
    public Integer category;
    public Integer status;

    public Integer getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public Integer getPriority() {
        return priority;
    }

    public Integer getType() {
        return type;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Integer getFlag() {
        return flag;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getCount() {
        return count;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Integer getCategory() {
        return category;
    }

    public Integer getStatus() {
        return status;
    }
}
