package cn.vellavex.util;

import java.util.List;

import app.config.AppConfig;
import cn.vellavex.ttlib.http.model.UrlInterceptModel;

/**
 * The pages that may receive the user's data: those whose address holds one of the server's H5
 * list entries (AppConfig.urlInterceptModels).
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
            if (model.getUrl() != null && !model.getUrl().isEmpty() && url.contains(model.getUrl())) return true;
        }
        return false;
    }
}
