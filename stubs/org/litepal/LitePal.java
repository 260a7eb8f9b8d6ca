// A stand-in for LitePal (org.litepal, not served by the registry): a small ORM over Android's
// SQLite. Each model class handed to use() is a table named after the class, with an "id"
// primary key and one column per String, number or boolean field; conditions are a where clause
// with ? parameters followed by their values.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Keeps one SQLiteOpenHelper, replaced on each use() call, which needs initialize() first for its
 * Context; every query and write goes through getDatabase(), with conditions split into a where
 * clause and its arguments.
 */
public class LitePal {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static void use(LitePalDB db) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, db.name + ".db", null, db.version) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                createTables(database, db.classNames);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                // On a version bump this only creates the tables that are missing, unlike LitePal,
                // which alters existing tables to match changed models; a field added to an
                // existing model gets no column here.
                createTables(database, db.classNames);
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.order = column;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return getDatabase().delete(modelClass.getSimpleName(), whereOf(conditions), argsOf(conditions));
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return getDatabase().update(modelClass.getSimpleName(), values, whereOf(conditions), argsOf(conditions));
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        SQLiteDatabase database = getDatabase();
        boolean saved = true;
        database.beginTransaction();
        try {
            for (T model : models) {
                saved &= model.save();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return saved;
    }

    /** The fields stored as columns: String, number and boolean fields, not static or transient. */
    public static List<Field> columnsOf(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> type = modelClass; type != LitePalSupport.class && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Date fields, which LitePal stores, are not columns here.
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && sqlType(field.getType()) != null) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    static String whereOf(String[] conditions) {
        return conditions.length == 0 ? null : conditions[0];
    }

    static String[] argsOf(String[] conditions) {
        return conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) return "text";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "real";
        if (type.isPrimitive() || type == Boolean.class || type == Integer.class || type == Long.class || type == Short.class) {
            return type == char.class || type == byte.class ? null : "integer";
        }
        return null;
    }

    private static void createTables(SQLiteDatabase database, List<String> classNames) {
        for (String className : classNames) {
            try {
                Class<?> modelClass = Class.forName(className);
                StringBuilder sql = new StringBuilder("create table if not exists ").append(modelClass.getSimpleName())
                        .append(" (id integer primary key autoincrement");
                for (Field field : columnsOf(modelClass)) {
                    if (!field.getName().equals("id")) {
                        sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
                    }
                }
                database.execSQL(sql.append(')').toString());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(className, e);
            }
        }
    }
}
