/*
 * Shows a gift-picking dialog for one star. onCreate reads the StarBriefInfo passed as the
 * "baseinfo" extra, sizes the top area to half the screen, and hands the gift grid and the close
 * icon to their listener classes. The static sendGift reads starId and giftType from the activity,
 * so giftType must hold the chosen gift before it runs. It replaces any earlier SendGiftTask and
 * reports back through FlowerSendCallback. Pausing finishes the activity, so the dialog never
 * survives leaving the screen.
 */
package cn.norbero.ui;

import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import cn.norbero.R;
import cn.norbero.db.GiftInfo;
import cn.norbero.ds.star.StarBriefInfo;
import cn.norbero.http.task.SendGiftTask;

public class StarFlowerDiag extends BaseAct {
	
	private ImageView closeView;
	private GridView giftGrid;
	int starId;
	int giftType;
	LinearLayout bottomLayout;
	String starName = "";
	GiftInfo flowerDb;
	SendGiftTask sendTask;

	// 给当前明星发送选中的礼物
	static void sendGift(StarFlowerDiag diag) {
		diag.showToast("礼物发送中...");
		// An earlier send still held in sendTask is cancelled before the field is overwritten,
		// since after that the activity no longer holds a reference to it.
		if (diag.sendTask != null) {
			diag.sendTask.cancel();
		}
		diag.sendTask = new SendGiftTask(diag);
		diag.sendTask.setGift(diag.starId, diag.giftType);
		diag.sendTask.setListener(new FlowerSendCallback(diag));
		diag.sendTask.start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.star_flower_diag);
		
		// 上半部分占屏幕高度的一半
		int screenHeight=getWindowManager().getDefaultDisplay().getHeight();
		LinearLayout topLayout=(LinearLayout) findViewById(R.id.top_layout);
		LayoutParams topParams=(LayoutParams) topLayout.getLayoutParams();
		// Integer division: a 1280-pixel-high display gives a 640-pixel top area, and an odd
		// height drops the remainder.
		topParams.height=screenHeight/2;
		topLayout.setLayoutParams(topParams);
		
		bottomLayout=(LinearLayout) findViewById(R.id.bottom_layout);

		handler=new FlowerDiagHandler(this, (byte) 0);
			
		// getExtras() is used without a check, so the launching intent must carry extras with a
		// StarBriefInfo under "baseinfo".
		StarBriefInfo starInfo=(StarBriefInfo) getIntent().getExtras().get("baseinfo");
		starName=starInfo.nickname;
		starId=starInfo.id;

		giftGrid=(GridView) findViewById(R.id.gift_grid);
		giftGrid.setAdapter(new FlowerGiftAdapter(this, this));
		giftGrid.setOnItemClickListener(new FlowerGiftClickListener(this));
		
		closeView=(ImageView) findViewById(R.id.close_view);
		closeView.setOnClickListener(new FlowerCloseListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing in onPause closes the dialog whenever another screen covers it or the app goes
		// to the background.
		finish();
	}

}
