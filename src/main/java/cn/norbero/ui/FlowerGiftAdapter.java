/*
 * Lists the gifts from GiftDao in the platform's one-line item layout; the host argument is
 * unused. getView lets ArrayAdapter build or reuse the text view, then overwrites its text with
 * the gift's name, price and 金币.
 */
package cn.norbero.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.norbero.db.GiftDao;
import cn.norbero.db.GiftInfo;

/**
 * The gifts for a star, each with its price in gold.
 */
class FlowerGiftAdapter extends ArrayAdapter<GiftInfo> {
	FlowerGiftAdapter(Context context, StarFlowerDiag host) {
		super(context, android.R.layout.simple_list_item_1, GiftDao.getGifts(context));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) super.getView(position, convertView, parent);
		cell.setText(getItem(position).name + " " + getItem(position).price + "金币");
		return cell;
	}
}
