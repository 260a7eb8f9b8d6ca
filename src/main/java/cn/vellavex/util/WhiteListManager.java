/*
 * Checks URLs against the H5 list in AppConfig.urlInterceptModels, read on each call through one
 * shared instance; contains tests the raw text first, then compares hosts that hostOf parses and
 * lowercases.
 */
package cn.vellavex.util;

import java.util.List;
import java.util.Locale;

import app.config.AppConfig;
import cn.vellavex.ttlib.http.model.UrlInterceptModel;

/**
 * The pages that may receive the user's data: those whose address holds one of the server's H5
 * list entries (AppConfig.urlInterceptModels) and whose host is, or lies under, that entry's host.
 */
public class WhiteListManager {
    private static final WhiteListManager INSTANCE = new WhiteListManager();

    public static WhiteListManager getInstance() {
        return INSTANCE;
    }

    public boolean contains(String url) {
        List<UrlInterceptModel> models = AppConfig.urlInterceptModels;
        if (url == null || models == null) return false;
        for (UrlInterceptModel model : models) {
            if (model.getUrl() != null && !model.getUrl().isEmpty() && url.contains(model.getUrl())) {
                String host = hostOf(url);
                String entryHost = hostOf(model.getUrl());
                // Hosts must match on a dot boundary: for entry host a.com, both a.com and x.a.com
                // pass but xa.com fails, and an entry that yields no host matches nothing.
                if (!entryHost.isEmpty() && (host.equals(entryHost) || host.endsWith("." + entryHost))) return true;
            }
        }
        return false;
    }

    private static String hostOf(String s) {
        int scheme = s.indexOf("://");
        int start = scheme >= 0 && scheme == s.indexOf(':') ? scheme + 3 : 0;
        int end = s.length();
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '/' || c == '?' || c == '#' || c == '\\') { end = i; break; }
        }
        String host = s.substring(start, end);
        host = host.substring(host.lastIndexOf('@') + 1);
        int colon = host.indexOf(':');
        if (colon >= 0) host = host.substring(0, colon);
        return host.toLowerCase(Locale.ROOT);
    }
}
