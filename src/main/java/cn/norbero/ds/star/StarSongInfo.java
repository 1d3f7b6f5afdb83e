/*
 * Passes a song between components through a Parcel, with songId kept as a String and starId as an
 * int. The write and read sequences match one to one: songId, starId, then four strings.
 */
package cn.norbero.ds.star;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A song of a star: url streams it, imageUrl is the picture shared with it, nickname the star's.
 */
public class StarSongInfo implements Parcelable {
	public String songId;
	public int starId;
	public String name;
	public String url;
	public String imageUrl;
	public String nickname;

	public StarSongInfo() {
	}

	/**
	 * Reads in exactly writeToParcel's order, so a new field needs the same position in both.
	 */
	private StarSongInfo(Parcel in) {
		songId = in.readString();
		starId = in.readInt();
		name = in.readString();
		url = in.readString();
		imageUrl = in.readString();
		nickname = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(songId);
		out.writeInt(starId);
		out.writeString(name);
		out.writeString(url);
		out.writeString(imageUrl);
		out.writeString(nickname);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this field by name when it rebuilds a StarSongInfo.
	 */
	public static final Parcelable.Creator<StarSongInfo> CREATOR = new Parcelable.Creator<StarSongInfo>() {
		@Override
		public StarSongInfo createFromParcel(Parcel in) {
			return new StarSongInfo(in);
		}

		@Override
		public StarSongInfo[] newArray(int size) {
			return new StarSongInfo[size];
		}
	};
}
