/*
 * Holds the server config as read-only values. There are no setters or constructor arguments, so
 * the fields get their values only when the object is deserialised field by field.
 */
package model;

/**
 * The server's free-time config: the ad switches (0 turns a switch on, null or other values leave
 * it off) and the settings app.config.AppConfig.applyConfig takes.
 */
public class FreeTimeModel {
    /**
     * Boxed Integer, so a switch missing from the response stays null, which counts as off, apart
     * from 0, which turns it on.
     */
    private Integer adEnabledFlag;
    private Integer adHiddenFlag;
    /**
     * Primitive fields are 0 and string fields are null when the response leaves them out.
     */
    private int timeoutSeconds;
    private String apiHost;
    private String apiPath;
    private String enableFlag;
    private int configMode;
    private int configVersion;
    private String chatUrl;
    private int taskCount;
    private int needTime;
    private int maxCallInSeconds;
    private int totalCloseTime;

    /**
     * The two switch accessors return the boxed value, so callers that compare it to 0 must allow
     * for null.
     */
    public Integer adEnabledFlag() {
        return adEnabledFlag;
    }

    public Integer adHiddenFlag() {
        return adHiddenFlag;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getApiPath() {
        return apiPath;
    }

    public String getEnableFlag() {
        return enableFlag;
    }

    public int getConfigMode() {
        return configMode;
    }

    public int getConfigVersion() {
        return configVersion;
    }

    public String getChatUrl() {
        return chatUrl;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public int getNeedTime() {
        return needTime;
    }

    public int getMaxCallInSeconds() {
        return maxCallInSeconds;
    }

    public int getTotalCloseTime() {
        return totalCloseTime;
    }
}
