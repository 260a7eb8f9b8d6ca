// A stand-in for LitePal's LitePalSupport (LitePal is not served by the registry): the base of the
// stored models. save() inserts the model as a new row and sets its id field; updateAll writes
// the fields whose values differ from a new instance's to the rows the conditions select.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Objects;

public class LitePalSupport {

    public boolean save() {
        try {
            long id = LitePal.getDatabase().insert(getClass().getSimpleName(), "id", valuesOf(null));
            for (Field field : LitePal.columnsOf(getClass())) {
                if (field.getName().equals("id") && (field.getType() == int.class || field.getType() == Integer.class)) {
                    field.set(this, (int) id);
                } else if (field.getName().equals("id")) {
                    field.set(this, id);
                }
            }
            return id != -1;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public int updateAll(String... conditions) {
        try {
            return LitePal.updateAll(getClass(), valuesOf(getClass().getDeclaredConstructor().newInstance()), conditions);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** This model's column values, leaving out id and, given a new instance, the values equal to its. */
    private ContentValues valuesOf(Object defaults) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : LitePal.columnsOf(getClass())) {
            Object value = field.get(this);
            if (field.getName().equals("id") || defaults != null && Objects.equals(value, field.get(defaults))) {
                continue;
            }
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Boolean) {
                values.put(field.getName(), (Boolean) value ? 1 : 0);
            } else if (value instanceof Float || value instanceof Double) {
                values.put(field.getName(), ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(field.getName(), ((Number) value).longValue());
            } else {
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }
}
