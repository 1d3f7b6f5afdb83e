/*
 * Carries another user's summary between screens by writing it to a Parcel and rebuilding it from
 * one. writeToParcel and the private Parcel constructor share one sequence: nine ints, then three
 * strings, in the same order.
 */
package cn.norbero.ds;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Another user as lists and cards show them. no is the user's place in the list the server sent;
 * vip is 2 for a member; sex 1 male, 0 female.
 */
public class BriefInfo implements Parcelable {
	public int uid;
	public int no;
	public int age;
	public int height;
	public int province;
	public int city;
	public int vip;
	public int sex;
	public int occupation;
	public String nickname;
	public String avatar;
	public String style;

	public BriefInfo() {
	}

	/**
	 * Reached only through CREATOR. Changing the field order here or in writeToParcel without
	 * changing the other shifts every later value.
	 */
	private BriefInfo(Parcel in) {
		uid = in.readInt();
		no = in.readInt();
		age = in.readInt();
		height = in.readInt();
		province = in.readInt();
		city = in.readInt();
		vip = in.readInt();
		sex = in.readInt();
		occupation = in.readInt();
		nickname = in.readString();
		avatar = in.readString();
		style = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(uid);
		out.writeInt(no);
		out.writeInt(age);
		out.writeInt(height);
		out.writeInt(province);
		out.writeInt(city);
		out.writeInt(vip);
		out.writeInt(sex);
		out.writeInt(occupation);
		out.writeString(nickname);
		out.writeString(avatar);
		out.writeString(style);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this field by the name CREATOR when it rebuilds a BriefInfo from a Parcel.
	 */
	public static final Parcelable.Creator<BriefInfo> CREATOR = new Parcelable.Creator<BriefInfo>() {
		@Override
		public BriefInfo createFromParcel(Parcel in) {
			return new BriefInfo(in);
		}

		@Override
		public BriefInfo[] newArray(int size) {
			return new BriefInfo[size];
		}
	};
}
