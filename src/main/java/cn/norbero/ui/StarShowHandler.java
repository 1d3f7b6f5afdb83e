package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

/**
 * StarShowAct's messages: 2511 the rows were rebuilt: show them, 2512 the cover of star arg1 was downloaded,
 * 2518 the screen is back: ask the server whether the stars changed.
 */
class StarShowHandler extends Handler {
	private final StarShowAct host;

	StarShowHandler(StarShowAct host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2511) {
			// the rows show through the adapter attached here (resetAdapter leaves a new one to attach)
			ListAdapter attached = host.listView.getAdapter();
			if (attached instanceof HeaderViewListAdapter) {
				attached = ((HeaderViewListAdapter) attached).getWrappedAdapter();
			}
			if (attached != host.adapter) {
				host.adapter.setData(host.sections);
				host.listView.setAdapter(host.adapter);
			}
			host.adapter.notifyDataSetChanged();
			host.hideProgress();
		} else if (msg.what == 2512) {
			host.loadCoverImage(msg.arg1);
		} else if (msg.what == 2518) {
			host.loadBriefs();
		}
	}
}
