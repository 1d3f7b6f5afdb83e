package cn.norbero.data;

/**
 * What became of a recommended app: status 3 downloaded, 4 installed.
 */
public class AppReportInfo {
	public long id;
	public int sourceId;
	public int appId;
	public String appName;
	public int status;
}
