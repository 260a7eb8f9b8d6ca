package cn.vellavex.h5lib.web;

/**
 * What a TabView shows: the page, the toolbar, and the user data its whitelisted pages get through
 * jsMethod; referer is sent with WeChat pay pages.
 */
public class TabParams {
    private String url;
    private String userId;
    private String jsMethod;
    private String referer;
    private boolean toolbarGone;

    public TabParams(String url, String userId, String jsMethod, String referer, boolean toolbarGone) {
        this.url = url;
        this.userId = userId;
        this.jsMethod = jsMethod;
        this.referer = referer;
        this.toolbarGone = toolbarGone;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public String getJsMethod() {
        return jsMethod;
    }

    public String getReferer() {
        return referer;
    }

    public boolean isToolbarGone() {
        return toolbarGone;
    }
}
