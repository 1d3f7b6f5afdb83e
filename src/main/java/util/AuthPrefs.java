package util;

import prefs.PrefCache;

/**
 * What the user last did with the real-name guide ("0": skipped it), kept in PrefCache.
 */
public class AuthPrefs {
    public static void setState(String state) {
        PrefCache.INSTANCE.put("authzState", state);
    }

    public static boolean isSet() {
        return PrefCache.get("authzState") != null;
    }
}
