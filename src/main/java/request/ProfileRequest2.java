/*
 * Sends only the profile fields that userInfo sets. The fields go in a flat array of name and
 * value pairs, and each value that is set is sent as its text.
 */
package request;

import android.content.Context;

import cn.norbero.ds.UserInfo;
import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

/**
 * Saves the signed-in user's profile: only the fields of userInfo that are set, -9999999 and null
 * standing for "unchanged".
 */
public class ProfileRequest2 extends HttpRequest {
	/**
	 * Must be set before the request builds its params.
	 */
	public UserInfo userInfo;

	public ProfileRequest2(Context context) {
		super(context);
	}

	@Override
	protected String getCall() {
		return "updateProfile";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		UserInfo u = userInfo;
		// The array alternates names and values, so the name stays at even places and its value
		// comes just after it.
		Object[] fields = {"nickname", u.nickname, "birthday", u.birthday, "height", u.height, "weight", u.weight,
				"education", u.education, "constellation", u.constellation, "province", u.province, "city", u.city,
				"nativeCity", u.nativeCity, "bloodtype", u.bloodtype, "income", u.income, "job", u.job,
				"marriage", u.marriage, "child", u.child, "charmparts", u.charmparts, "remotelove", u.remotelove,
				"sexfirst", u.sexfirst, "withparent", u.withparent, "smoke", u.smoke, "drink", u.drink,
				"interest", u.interest, "style", u.style, "qq", u.qq, "wx", u.wx, "mobile", u.mobile};
		for (int i = 0; i < fields.length; i += 2) {
			Object value = fields[i + 1];
			// equals(-9999999) compares with a boxed Integer, so only an Integer of that value is
			// skipped. For example, height 170 is sent as "170"; height -9999999 or a null
			// nickname is left out.
			if (value != null && !value.equals(-9999999)) {
				params.add(new BasicNameValuePair((String) fields[i], value.toString()));
			}
		}
	}
}
