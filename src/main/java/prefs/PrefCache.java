/*
 * Keeps key-value settings in memory and mirrors each write to the private "config"
 * SharedPreferences; init loads that file back into the map. Integer, Long, Boolean and String
 * values are stored natively. Any other object is stored under "#" plus the key as a text of the
 * form "class|element class|JSON", which init turns back into an object. Reads come only from the
 * in-memory map. put and remove need init first, because sp is set only there.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.norbero.BaseApplication;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 键值缓存：值同时写入 SharedPreferences，对象以 "类名|元素类名|JSON" 保存，读取时还原
 */
public class PrefCache {
    /**
     * INSTANCE and instance are the same object, so the synchronized instance methods and the
     * static get share one lock.
     */
    public static final PrefCache INSTANCE = new PrefCache();
    public static final PrefCache instance = INSTANCE;

    /**
     * The map is the only source that reads use; SharedPreferences is written only to survive
     * restarts.
     */
    private final Map<String, Object> values = new HashMap<>();
    private SharedPreferences sp;

    /**
     * Clears the map first, so calling init again reloads it from disk instead of merging.
     */
    public synchronized void init(Context context) {
        values.clear();
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : sp.getAll().entrySet()) {
            // A "#" prefix marks an object stored as text; the prefix is removed so the map holds
            // it under the key that was given to put.
            if (e.getKey().startsWith("#")) {
                values.put(e.getKey().substring(1), fromJson((String) e.getValue()));
            } else {
                values.put(e.getKey(), e.getValue());
            }
        }
    }

    /**
     * Takes apart "class|element|JSON". For example,
     * "java.util.ArrayList|java.lang.String|[\"a\",\"b\"]" goes to the list branch, and each item
     * is converted to a String. Any failure, such as an unknown class, gives null.
     */
    private static Object fromJson(String stored) {
        String[] parts = stored.split("\\|", 3);
        try {
            Gson gson = new Gson();
            if (parts[1].isEmpty()) {
                return gson.fromJson(parts[2], Class.forName(parts[0]));
            }
            List<Object> list = new ArrayList<>();
            // Gson first reads the array with generic items, so each item is turned back into a
            // JSON tree and read again as the element class.
            for (Object item : gson.fromJson(parts[2], List.class)) {
                list.add(gson.fromJson(gson.toJsonTree(item), Class.forName(parts[1])));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The map is updated before the file, and apply() writes asynchronously, so reads see the new
     * value at once.
     */
    public synchronized void put(String key, Object value) {
        values.put(key, value);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value != null) {
            // The element class is taken from the first item only, and an empty list leaves it "".
            // For example, an empty ArrayList is stored as "java.util.ArrayList||[]" and comes
            // back as an empty ArrayList.
            Object first = value instanceof List && !((List) value).isEmpty() ? ((List) value).get(0) : null;
            editor.putString("#" + key, value.getClass().getName() + "|" + (first == null ? "" : first.getClass().getName()) + "|" + new Gson().toJson(value));
        } else {
            // A null value deletes both the plain key and the "#" key, whichever form was saved.
            editor.remove(key).remove("#" + key);
        }
        editor.apply();
    }

    public synchronized void remove(String key) {
        values.remove(key);
        sp.edit().remove(key).remove("#" + key).apply();
    }

    /**
     * Locks INSTANCE, which is the same lock the synchronized methods take.
     */
    public static Object get(String key) {
        synchronized (INSTANCE) {
            return INSTANCE.values.get(key);
        }
    }

    /**
     * 以字符串读取，不存在时返回 def
     */
    public static String getString(String key, StringBuilder sb, String def) {
        // The value's text is appended to sb, so any text already in sb comes before it in the
        // result.
        Object value = get(key);
        return value == null ? def : sb.append(value).toString();
    }

    /**
     * 没有保存的 userId 时，取内存中当前用户的 uid
     */
    public static String resolveUserId(Context context) {
        // Reads the user held in memory and not the cache, giving "" when there is none.
        return BaseApplication.userInfo == null ? "" : "" + BaseApplication.userInfo.getUid();
    }
}
