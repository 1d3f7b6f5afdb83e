/*
 * Shows the codes of the emoji in EmojiCache as one space-separated line, or 暂无表情 when the list is
 * null or empty. Any click, and only the header back is registered, closes the screen.
 */
package cn.norbero.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.bean.Emoji;

import util.EmojiCache;

/**
 * 表情商店：列出应用里的表情
 */
public class EmojiShopAct extends BaseAct implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_emoji_shop);
		((TextView) findViewById(R.id.ui_head_title)).setText("表情商店");
		findViewById(R.id.ui_head_back).setOnClickListener(this);

		StringBuilder codes = new StringBuilder();
		if (EmojiCache.emojiList != null) {
			for (Emoji emoji : EmojiCache.emojiList) {
				// Each code is followed by a space, so a non-empty line ends with one.
				codes.append(emoji.code).append(' ');
			}
		}
		((TextView) findViewById(R.id.emoji_list)).setText(codes.length() == 0 ? "暂无表情" : codes.toString());
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
