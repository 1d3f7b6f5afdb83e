package net;

import cn.norbero.http.HttpResponse;

import org.json.JSONObject;

/**
 * The launch cover: its token (for AdRequest), the picture, and its target: payType "pay-baoyue",
 * "pay-vip", "pay-gold" (the membership or gold screens) or "web" (webUrl).
 */
public class CoverResponse extends HttpResponse {
	private String field(String name) {
		return data instanceof JSONObject ? ((JSONObject) data).optString(name) : null;
	}

	public String getAdToken() {
		return field("adToken");
	}

	public String getPayType() {
		return field("payType");
	}

	public String getCoverImageUrl() {
		return field("coverImageUrl");
	}

	public String getWebUrl() {
		return field("webUrl");
	}
}
