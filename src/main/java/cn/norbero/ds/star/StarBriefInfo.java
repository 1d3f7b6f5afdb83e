/*
 * Moves a star's display data between screens through a Parcel. writeToParcel and the private
 * Parcel constructor must agree on one sequence: id, seven strings, then layoutType and index.
 */
package cn.norbero.ds.star;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A star as the star screens show it (the fields of db.star.StarRecord); layoutType 2 marks the
 * top star of the list, index its place in the list.
 */
public class StarBriefInfo implements Parcelable {
	public int id;
	public String nickname;
	public String coverUrl;
	public String description;
	public String photoUrl;
	public String extra;
	public String updateTime;
	public String weibo;
	public int layoutType;
	public int index;

	public StarBriefInfo() {
	}

	/**
	 * Each read mirrors the write at the same place. Reordering one side shifts every later field;
	 * for example, nickname would be read into coverUrl.
	 */
	private StarBriefInfo(Parcel in) {
		id = in.readInt();
		nickname = in.readString();
		coverUrl = in.readString();
		description = in.readString();
		photoUrl = in.readString();
		extra = in.readString();
		updateTime = in.readString();
		weibo = in.readString();
		layoutType = in.readInt();
		index = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(nickname);
		out.writeString(coverUrl);
		out.writeString(description);
		out.writeString(photoUrl);
		out.writeString(extra);
		out.writeString(updateTime);
		out.writeString(weibo);
		out.writeInt(layoutType);
		out.writeInt(index);
	}

	@Override
	public int describeContents() {
		// 0 because none of the fields is a file descriptor.
		return 0;
	}

	/**
	 * Android looks up this CREATOR field by name to rebuild a StarBriefInfo.
	 */
	public static final Parcelable.Creator<StarBriefInfo> CREATOR = new Parcelable.Creator<StarBriefInfo>() {
		@Override
		public StarBriefInfo createFromParcel(Parcel in) {
			return new StarBriefInfo(in);
		}

		@Override
		public StarBriefInfo[] newArray(int size) {
			return new StarBriefInfo[size];
		}
	};
}
