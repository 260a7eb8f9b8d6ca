/*
 * Request body whose fields are set one by one. In the code shown they are read back only through
 * toString.
 */
package model;

/**
 * The body of a behaviour record: which ads the user clicked and closed, on which device and app.
 */
public class PushRecordRequest {
    private String deviceId;
    private String packageName;
    private int versionCode;
    private String channel;
    private String clicked;
    private String closed;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClicked(String clicked) {
        this.clicked = clicked;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    /**
     * Lists all six fields in declaration order; unset strings print as null and an unset
     * versionCode as 0.
     */
    @Override
    public String toString() {
        return "PushRecordRequest{deviceId=" + deviceId + ", packageName=" + packageName + ", versionCode=" + versionCode
                + ", channel=" + channel + ", clicked=" + clicked + ", closed=" + closed + "}";
    }
}
