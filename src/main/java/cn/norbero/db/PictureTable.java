package cn.norbero.db;

import android.content.Context;
import android.database.Cursor;

import cn.norbero.AppConfig;

import java.util.ArrayList;

/**
 * The signed-in user's album pictures: one row of tb_picture per picture (uid, name, checkState).
 */
public class PictureTable {
	static final String TABLE = "CREATE TABLE tb_picture (uid INTEGER, name TEXT, checkState INTEGER)";

	public static ArrayList query(Context context) {
		ArrayList<PictureInfo> pictures = new ArrayList<PictureInfo>();
		Cursor c = DbHelper.getInstance(context).getReadableDatabase().rawQuery(
				"SELECT name, checkState FROM tb_picture WHERE uid = ?", new String[]{"" + AppConfig.uid});
		try {
			while (c.moveToNext()) {
				PictureInfo picture = new PictureInfo();
				picture.name = c.getString(0);
				picture.checkState = c.getInt(1);
				pictures.add(picture);
			}
		} finally {
			c.close();
		}
		return pictures;
	}
}
