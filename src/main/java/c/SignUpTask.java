package c;

import android.content.Context;

import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs up a new account: a guest by gender (setParams), or a phone, QQ or WeChat account with its
 * profile (setProfile, setAccount). Gender 1 is male, 0 female; fields left null are not sent.
 */
public class SignUpTask extends HttpRequest {
	private final Map<String, String> fields = new LinkedHashMap<String, String>();

	public SignUpTask(Context context) {
		super(context);
		response = new SignUpResponse();
	}

	public void setParams(String inviteId, int gender, String cityId, String provinceId) {
		fields.put("inviteId", inviteId);
		setProfile(null, gender, cityId, provinceId);
	}

	public void setProfile(String age, int gender, String city, String province) {
		fields.put("age", age);
		fields.put("sex", String.valueOf(gender));
		fields.put("city", city);
		fields.put("province", province);
	}

	/** type "mobile" (userId the phone, code its SMS code), "qq" or "wx" (userId the open id). */
	public void setAccount(String type, String userId, String code, String nickname, String password) {
		fields.put("type", type);
		fields.put("token", userId);
		fields.put("code", code);
		fields.put("nickname", nickname);
		fields.put("password", password);
	}

	@Override
	protected String getCall() {
		return "signUp";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (field.getValue() != null) {
				params.add(new BasicNameValuePair(field.getKey(), field.getValue()));
			}
		}
	}
}
