/*
 * A static NotificationManager slot, null until assigned, shared across the app.
 */
package util;

import android.app.NotificationManager;

public class NotificationUtil {
    public static NotificationManager manager;
}
