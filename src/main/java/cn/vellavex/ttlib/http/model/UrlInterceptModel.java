package cn.vellavex.ttlib.http.model;

/**
 * One entry of the server's H5 link interception list.
 */
public class UrlInterceptModel {
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "UrlInterceptModel{url=" + url + "}";
    }
}
