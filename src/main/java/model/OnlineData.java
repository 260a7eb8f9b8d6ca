/*
 * Mutable holder. The five task and timing settings are written through setters, while the four
 * custom fields only have getters.
 */
package model;

/**
 * The server's online settings that app.config.AppConfig keeps (getServerConfig), copied from the
 * server's config (FreeTimeModel).
 */
public class OnlineData {
    private int taskCount;
    private int needTime;
    private int maxCallInSeconds;
    private String chatUrl;
    private int totalCloseTime;
    /**
     * These four have no setters here, so an instance filled only through the setters returns null
     * for each.
     */
    private String customId;
    private String customNickname;
    private String customImage;
    private String customAvatar;

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public void setNeedTime(int needTime) {
        this.needTime = needTime;
    }

    public void setMaxCallInSeconds(int maxCallInSeconds) {
        this.maxCallInSeconds = maxCallInSeconds;
    }

    public void setChatUrl(String chatUrl) {
        this.chatUrl = chatUrl;
    }

    public void setTotalCloseTime(int totalCloseTime) {
        this.totalCloseTime = totalCloseTime;
    }

    public String getCustomId() {
        return customId;
    }

    public String getCustomNickname() {
        return customNickname;
    }

    public String getCustomImage() {
        return customImage;
    }

    public String getCustomAvatar() {
        return customAvatar;
    }
}
