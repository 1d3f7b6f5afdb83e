package util;

import android.content.Context;

import cn.norbero.AppConfig;
import cn.norbero.db.CacheCleaner;
import cn.norbero.db.Contact;

/**
 * Mail contacts found to be cheats: their mails and contact rows are removed.
 */
public class ContactUtils {

	/** uids: comma-separated. */
	public static void markLiars(Context context, String uids) {
		for (String uid : uids.split(",")) {
			CacheCleaner.deleteMails(context, AppConfig.uid, Integer.parseInt(uid));
			Contact.deleteContact(context, AppConfig.uid, Integer.parseInt(uid));
		}
	}
}
