package cn.norbero.db;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

/**
 * The gifts fans send stars, with their prices in gold (the server charges the same).
 */
public class GiftDao {
	public static final String TABLE = "CREATE TABLE tb_gift (id INTEGER PRIMARY KEY, name TEXT, price INTEGER)";
	public static final String GIFTS = "INSERT INTO tb_gift VALUES (5, '鲜花', 10), (6, '巧克力', 20), (7, '香水', 30), (8, '钻戒', 50), (9, '跑车', 100)";

	/** The gift, null when this version does not know it. */
	public static GiftInfo getGift(Context context, int id) {
		ArrayList<GiftInfo> gifts = query(context, "WHERE id = ?", String.valueOf(id));
		return gifts.isEmpty() ? null : gifts.get(0);
	}

	public static ArrayList<GiftInfo> getGifts(Context context) {
		return query(context, "ORDER BY price");
	}

	private static ArrayList<GiftInfo> query(Context context, String clause, String... args) {
		ArrayList<GiftInfo> gifts = new ArrayList<GiftInfo>();
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase().rawQuery("SELECT id, name, price FROM tb_gift " + clause, args);
		while (cursor.moveToNext()) {
			GiftInfo gift = new GiftInfo();
			gift.id = cursor.getInt(0);
			gift.name = cursor.getString(1);
			gift.price = cursor.getInt(2);
			gifts.add(gift);
		}
		cursor.close();
		return gifts;
	}
}
