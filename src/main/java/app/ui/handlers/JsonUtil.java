/*
 * Parses a JSON string into the given class, with a fresh Gson for each call.
 */
package app.ui.handlers;

import com.google.gson.Gson;

public final class JsonUtil {

    public static Object fromJson(String str, Class cls) {
        return new Gson().fromJson(str, cls);
    }
}
