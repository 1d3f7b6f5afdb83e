// Stands in for ShareSDK's sign-in with QQ and WeChat (not on Maven Central; a sign-in service, not rebuilt).
// No app of either is asked: a platform answers as a user who cancels, unless a test's own call
// (Platform.setProfile) gave it the account that user authorizes.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    /** The platform of that name (QQ.NAME, Wechat.NAME), the same one each time. */
    public static synchronized Platform getPlatform(String name) {
        return platforms.computeIfAbsent(name, Platform::new);
    }
}
