package cn.vellavex.app;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Application base of the ad library: runs the app's set-up hooks at start and holds the names of
 * the activities that never show an ad.
 */
public abstract class AdApp extends Application {

    protected final List<String> adFreeActivities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        initEncryption();
        initDatabase();
        initServer();
        initAdFreeActivities();
        initTtLib();
    }

    public abstract void initTtLib();

    public abstract void initEncryption();

    public abstract void initAdFreeActivities();

    public abstract void initDatabase();

    public abstract void initServer();

    public abstract boolean isShowAd();

    public abstract boolean shouldShowAd();
}
