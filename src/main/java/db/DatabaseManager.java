package db;

import android.content.Context;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

import java.util.List;

/**
 * Opens the app's LitePal database: the given name and version, one table for each model class
 * named in classNames.
 */
public class DatabaseManager {

    public static void init(Context context, String name, int version, List<String> classNames) {
        LitePal.initialize(context);
        LitePalDB litePalDB = new LitePalDB(name, version);
        for (String className : classNames) {
            litePalDB.addClassName(className);
        }
        LitePal.use(litePalDB);
    }
}
