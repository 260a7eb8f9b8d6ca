// A stand-in for LitePal's FluentQuery (LitePal is not served by the registry): a query built by
// LitePal.where or LitePal.order, run against the model class's table.
package org.litepal;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries the table named after the model class and builds a model per row with its no-argument
 * constructor, setting each non-null column field; findFirst takes one row, ordered by id unless
 * an order was given.
 */
public class FluentQuery {
    String[] conditions = new String[0];
    String order;

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, order, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = query(modelClass, order == null ? "id" : order, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String orderBy, String limit) {
        List<T> rows = new ArrayList<>();
        List<Field> columns = LitePal.columnsOf(modelClass);
        try (Cursor cursor = LitePal.getDatabase().query(modelClass.getSimpleName(), null, LitePal.whereOf(conditions),
                LitePal.argsOf(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                rows.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return rows;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getLong(index) != 0;
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        return cursor.getLong(index);
    }
}
