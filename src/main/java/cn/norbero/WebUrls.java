package cn.norbero;

/**
 * Web pages of the server that the app shows.
 */
public class WebUrls {
	/** 军星之恋, the star-show page. */
	public static String starShowUrl = BaseApplication.context.getString(R.string.server_url) + "starShow";
}
