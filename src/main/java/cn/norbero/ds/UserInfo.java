package cn.norbero.ds;

/**
 * A user's profile in the older version's requests: what the server sends, and the changes a
 * profile screen submits, where -9999999 (-9.999999E06F for the coordinates) and null mean
 * "unchanged". vip and wmail are 2 when the user has them; usertype 3 marks a scammer.
 */
public class UserInfo {
	public int uid;
	public int usertype;
	public String username;
	public String password;
	public String nickname;
	public int sex;
	public String birthday;
	public int height;
	public int weight;
	public int education;
	public int constellation;
	public int bloodtype;
	public int income;
	public int job;
	public int marriage;
	public int child;
	public int house;
	public int lovertype;
	public int cohabit;
	public int charmparts;
	public int remotelove;
	public int sexfirst;
	public int withparent;
	public int smoke;
	public int drink;
	public int province;
	public int city;
	public int nativeCity;
	public String interest;
	public String style;
	public String feeling;
	public String mobile;
	public String qq;
	public String wx;
	public String avatar;
	public String newavatar;
	public int vip;
	public int wmail;
	public int membership;
	public String regtime;
	public String lastlogin;
	public String ip;
	public float lat;
	public float lng;

	public UserInfo(int uid) {
		this.uid = uid;
	}
}
