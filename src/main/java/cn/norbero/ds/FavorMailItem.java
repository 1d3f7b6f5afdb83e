package cn.norbero.ds;

/**
 * A user who liked the owner (myid), as the liked-me list shows them; sex 1 male, 0 female, vip 2
 * for a member.
 */
public class FavorMailItem {
	public int myid;
	public int contact;
	public String nickname;
	public String avatar;
	/** When the profile was fetched, yyyy-MM-dd HH:mm:ss. */
	public String date;
	public int age;
	public int sex;
	public int city;
	public int height;
	public int vip;
	public String style;
}
