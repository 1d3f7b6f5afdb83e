/*
 * Stores each star's album as photo URLs in tb_starphoto and turns them back into Parcelable
 * Items. save replaces a star's whole album at once. query returns the album in the order it was
 * saved, and every item carries the album size.
 */
package cn.norbero.db.star;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import cn.norbero.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The album of each star, saved with the star list (StarDao.save).
 */
public class StarPhoto {
	public static final String TABLE = "CREATE TABLE tb_starphoto (starid INTEGER, url TEXT)";

	/** A photo: url on the server, path where it is read (a URL is read from the image cache), photoCount the album's size. */
	public static class Item implements Parcelable {
		public String url;
		public String path;
		public String photoCount;

		public Item() {
		}

		/**
		 * Reads the fields in the order writeToParcel writes them; a field added to one must be
		 * added to the other at the same place.
		 */
		private Item(Parcel in) {
			url = in.readString();
			path = in.readString();
			photoCount = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeString(url);
			out.writeString(path);
			out.writeString(photoCount);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
			@Override
			public Item createFromParcel(Parcel in) {
				return new Item(in);
			}

			@Override
			public Item[] newArray(int size) {
				return new Item[size];
			}
		};
	}

	static void save(Context context, int starId, List<String> urls) {
		SQLiteDatabase db = DbHelper.getInstance(context).getWritableDatabase();
		// Deleting first makes save a full replacement: afterwards the album holds exactly urls,
		// and an empty list leaves no photos.
		db.delete("tb_starphoto", "starid = ?", new String[]{String.valueOf(starId)});
		for (String url : urls) {
			ContentValues values = new ContentValues();
			values.put("starid", starId);
			values.put("url", url);
			db.insert("tb_starphoto", null, values);
		}
	}

	public static ArrayList<Item> query(Context context, String starId) {
		ArrayList<Item> items = new ArrayList<Item>();
		Cursor cursor = DbHelper.getInstance(context).getReadableDatabase()
				.rawQuery("SELECT url FROM tb_starphoto WHERE starid = ? ORDER BY rowid", new String[]{starId});
		while (cursor.moveToNext()) {
			Item item = new Item();
			item.url = cursor.getString(0);
			item.path = item.url;
			// getCount is the row count of the whole result, so every item carries the same value;
			// an album of three photos gives "3" on each item.
			item.photoCount = String.valueOf(cursor.getCount());
			items.add(item);
		}
		cursor.close();
		return items;
	}
}
