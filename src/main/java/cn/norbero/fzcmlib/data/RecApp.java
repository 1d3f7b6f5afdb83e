package cn.norbero.fzcmlib.data;

/**
 * A recommended app of the app centre: iconPath is where its icon is kept (the image cache),
 * apkUrl where it is downloaded from.
 */
public class RecApp {
	public String name;
	public String iconUrl;
	public String iconPath;
	public String apkUrl;
}
