package cn.norbero.data;

/**
 * A recommended app as kept when it was pushed (createTime, ms).
 */
public class AppInstallInfo {
	public int appId;
	public int sourceId;
	public String appName;
	public String apkUrl;
	public String iconUrl;
	public long createTime;
}
