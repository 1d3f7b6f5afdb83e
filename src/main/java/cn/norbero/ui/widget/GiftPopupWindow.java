package cn.norbero.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.norbero.R;

/**
 * A popup of the gifts for a star (ids gift_item_5 .. 9) and the invite, over the bottom of the
 * screen; the listener hears the choice.
 */
public class GiftPopupWindow {
	private final PopupWindow popup;

	public GiftPopupWindow(Context context, View.OnClickListener listener) {
		View content = LayoutInflater.from(context).inflate(R.layout.gift_popup, null);
		int[] ids = {R.id.gift_item_5, R.id.gift_item_6, R.id.gift_item_7, R.id.gift_item_8, R.id.gift_item_9, R.id.gift_popup_invite};
		for (int id : ids) {
			content.findViewById(id).setOnClickListener(listener);
		}
		popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		popup.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		popup.dismiss();
	}
}
