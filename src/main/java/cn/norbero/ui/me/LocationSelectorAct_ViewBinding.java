/*
 * Looks up toolbar and list_view in source, casts each to its type, and assigns it to target. A
 * missing or wrong-typed view throws an error that names the field. unbind leaves both fields set.
 */
package cn.norbero.ui.me;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class LocationSelectorAct_ViewBinding implements Unbinder {
	public LocationSelectorAct_ViewBinding(LocationSelectorAct target, View source) {
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		target.listView = Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'", ListView.class);
	}

	@Override
	public void unbind() {
	}
}
