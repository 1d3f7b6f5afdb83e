package cn.norbero.db;

import android.content.Context;
import android.database.Cursor;

/**
 * The names the user noted for other users: one row of tb_note per user.
 */
public class NoteDao {
	static final String TABLE = "CREATE TABLE tb_note (uid INTEGER PRIMARY KEY, name TEXT)";

	/** The noted name of uid, null for none. */
	public static String getNoteName(Context context, int uid) {
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().query("tb_note", new String[] {"name"}, "uid=?",
				new String[] {"" + uid}, null, null, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	public static void deleteNoteName(Context context, int uid) {
		DbHelper.getInstance(context).getWritableDatabase().delete("tb_note", "uid=?", new String[] {"" + uid});
	}
}
