/*
 * Mutable holder for one app's id, name, version, channel and an integer status, with a getter and
 * setter per field and no checks on the values set.
 */
package app.push;

public class AppRecord {
    /**
     * Defaults to 0 and the string fields to null until their setters are called.
     */
    private int status;
    private String appId;
    private String appName;
    private String appVersion;
    private String appChannel;

    public int getStatus() {
        return this.status;
    }


    public String getAppId() {
        return this.appId;
    }

    public void setStatus(int paramInt) {
        this.status = paramInt;
    }

    public void setAppId(String paramString) {
        this.appId = paramString;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String paramString) {
        this.appName = paramString;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String paramString) {
        this.appVersion = paramString;
    }

    public String getAppChannel() {
        return this.appChannel;
    }

    public void setAppChannel(String paramString) {
        this.appChannel = paramString;
    }
}
