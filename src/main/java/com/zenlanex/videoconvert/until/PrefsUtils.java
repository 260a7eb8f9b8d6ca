/*
 * Reads and writes one private SharedPreferences file under a fixed name, with string constants
 * for the keys that callers use. Each method opens the file again from the given Context. Every
 * write goes through EditorCompat.applyOrCommit, which calls apply when reflection finds it and
 * commit otherwise. getValue and putValue choose the typed getter or setter from the runtime class
 * of the value they are passed.
 */
package com.zenlanex.videoconvert.until;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PrefsUtils {
    /**
     * Every method opens the store under this name, so all keys share one file, and
     * clearPreferences wipes all of them together.
     */
    private static final String PREFS_NAME = "fanghe_data";

    /**
     * 记录用户token
     */
    public static final String KEY_USER_TOKEN = "user_token";

    /**
     * 记录用户id
     */
    public static final String KEY_USER_ID = "user_id";

    /**
     * 记录用户完整信息
     */
    public static final String KEY_USER_INFO = "user_info";

    public static final String KEY_LAUNCH_NUM_MYAPP = "launch_num_myapp";

    /**
     * 广告视频播放量
     */
    public static final String KEY_ADVIDEO_COUNT = "advideo_count";

    /**
     * 广告视频播放上限
     */
    public static final String KEY_ADVIDEO_LIMIT = "advideo_limit";


    /**
     * 是否同意协议
     */
    public static final String KEY_IS_AGREEMENT = "is_agreement";

    /**
     * 不同意协议
     */
    public static final String KEY_NO_AGREEMENT = "no_agreement";

    public static final String KEY_IS_ADD_HINT_WORD="is_addHintWord";

    /**
     * LED文字-文字颜色
     */
    public static final String KEY_LED_TEXT_COLOR = "LED_TEXT_COLOR";

    /**
     * LED--背景颜色
     */
    public static final String KEY_LED_TEXT_BACKGROUND = "LED_TEXT_BACKGROUND";

    /**
     * LED文字-文字大小
     */
    public static final String KEY_LED_TEXT_SIZE = "LED_TEXT_SIZE";

    /**
     * LED文字-文字方向
     */
    public static final String KEY_LED_TEXT_DIRECTION = "LED_TEXT_DIRECTION";

    /**
     * LED文字-文字速度
     */
    public static final String KEY_LED_TEXT_SPEED = "LED_TEXT_SPEED";

    /**
     * Removes every key in this one file. Other preference files of the app are left alone.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        EditorCompat.applyOrCommit(editor);

    }

    public static boolean containsKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     * The class of defaultObject picks the getter. For example, getValue(ctx, KEY_LED_TEXT_SIZE,
     * 24) calls getInt and returns an Integer, which is 24 when the key is absent. A null default,
     * or a type outside the five, returns null without reading. A key stored with a different type
     * makes the getter throw ClassCastException.
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * Under the SharedPreferences contract, callers must not modify the returned map.
     */
    public static Map<String, ?> getAllValues(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE);

        return prefs.getAll();
    }

    /**
     * A null value returns before any write, so passing null does not delete a key; removeKey does
     * that.
     */
    public static void putValue(Context context, String key, Object defaultObject) {
        if (defaultObject == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        if (defaultObject instanceof String) {
            editor.putString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            editor.putInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            editor.putBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            editor.putFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            editor.putLong(key, (Long) defaultObject);
        } else {
            // Any other type is stored as its toString text. For example, a Double 1.5 becomes the
            // string "1.5", and reading it back needs a String default.
            editor.putString(key, defaultObject.toString());
        }

        EditorCompat.applyOrCommit(editor);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * Finds Editor.apply by reflection once, at class load, and keeps the Method for every later
     * call.
     */
    public static class EditorCompat {
        private static final Method applyMethod = findApplyMethod();

        private EditorCompat() {
        }

        /**
         * apply 编辑器，不可用时 commit
         *
         * @param editor 编辑器
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            // apply saves asynchronously. If the reflective call throws any of the three caught
            // exceptions, control falls through to commit, which writes synchronously.
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }

        /**
         * Returns null when the apply method is missing, and applyOrCommit then always commits.
         */
        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // Ignore
            }

            return null;
        }
    }
}
