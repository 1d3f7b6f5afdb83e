package cn.norbero.api.model;

/**
 * An app or a web page the server recommends to the user: an app is downloaded from apkUrl and
 * installs as packageName, a page shows url; the notification shows the banner, else the icon.
 */
public class PushAppInfo {
	public int appId;
	public int sourceId;
	public String appName;
	public String description;
	public String packageName;
	public String apkUrl;
	public String url;
	public String iconUrl;
	public String bannerUrl;
}
