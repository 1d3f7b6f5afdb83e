/*
 * Holds the fields of a new account for a registration. Only clientInfo is fixed, by the
 * constructor; the caller sets every other field directly.
 */
package cn.norbero.ds;

/**
 * A new account's details as a registration sends them: -9999999 (-9.999999E06F for the
 * coordinates) and null mean "not given".
 */
public class RegisterRequest {
	public final String clientInfo;
	public String account;
	public String password;
	public String nickname;
	public String signature;
	public String mobile;
	public String email;
	public String introduction;
	public String avatar;
	public String birthday;
	public String interest;
	public String address;
	public String deviceId;
	public String remark;
	/**
	 * Numeric fields start at 0 and strings at null, not at -9999999, so a caller that means "not
	 * given" for a number must set that value itself.
	 */
	public int sex;
	public int age;
	public int height;
	public int weight;
	public int education;
	public int marriage;
	public int income;
	public int province;
	public int city;
	public int hometownProvince;
	public int hometown;
	public int house;
	public int car;
	public int children;
	public int bloodType;
	public int religion;
	public int smoking;
	public int drinking;
	public int wantChildren;
	public int job;
	public int constellation;
	public int nation;
	public int vipLevel;
	public float longitude;
	public float latitude;

	public RegisterRequest(String clientInfo) {
		this.clientInfo = clientInfo;
	}
}
