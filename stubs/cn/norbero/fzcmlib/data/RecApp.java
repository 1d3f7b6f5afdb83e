// Part of the stand-in for the app-recommendation library (fzcmlib), an ad service that is not rebuilt:
// a recommended app as the member centre shows it.
package cn.norbero.fzcmlib.data;

public class RecApp {
	public String name;
	public String iconUrl;
	/** The icon downloaded to the device, if it was. */
	public String iconPath;
}
