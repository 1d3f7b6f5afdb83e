/*
 * On a tap, stores the tapped GiftInfo and its id on the dialog, then calls sendGift. The fields
 * are set first because FlowerDiagHandler later reads flowerDb.name to confirm the gift.
 */
package cn.norbero.ui;

import android.view.View;
import android.widget.AdapterView;

import cn.norbero.db.GiftInfo;

/**
 * A tap on a gift sends it to the star.
 */
class FlowerGiftClickListener implements AdapterView.OnItemClickListener {
	private final StarFlowerDiag host;

	FlowerGiftClickListener(StarFlowerDiag host) {
		this.host = host;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		host.flowerDb = (GiftInfo) parent.getItemAtPosition(position);
		host.giftType = host.flowerDb.id;
		StarFlowerDiag.sendGift(host);
	}
}
