// Stand-in for the app-recommendation library's store (fzcmlib), an ad service that is not rebuilt: it
// holds no recommended apps, so the member centre hides its recommendation row.
package cn.norbero.fzcmlib.data;

import android.content.Context;

import java.util.ArrayList;

public class RecAppStore {
	public static ArrayList load(Context context) {
		return new ArrayList<RecApp>();
	}
}
