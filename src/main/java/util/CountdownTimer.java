package util;

import android.os.Handler;
import android.widget.TextView;

/**
 * Counts down total ms in steps of tick ms on a skip text ("跳过 5"), then sends message 1 to the
 * bound handler, unless the ad was clicked or cancel() was called first. A cancelled timer stays
 * stopped, so a cover that arrives after skip starts no countdown.
 */
public class CountdownTimer {
	public boolean clickedAd;
	private final long total;
	private final long tick;
	private long left;
	private TextView text;
	private Handler handler;
	private boolean cancelled;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			left -= tick;
			if (left > 0) {
				show();
				handler.postDelayed(this, tick);
			} else if (!clickedAd) {
				handler.sendEmptyMessage(1);
			}
		}
	};

	public CountdownTimer(long total, long tick) {
		this.total = total;
		this.tick = tick;
	}

	public void bind(TextView text, Handler handler) {
		this.text = text;
		this.handler = handler;
	}

	public void start() {
		if (cancelled) {
			return;
		}
		handler.removeCallbacks(ticker);
		left = total;
		show();
		handler.postDelayed(ticker, tick);
	}

	public void cancel() {
		cancelled = true;
		handler.removeCallbacks(ticker);
	}

	private void show() {
		text.setText("跳过 " + (left + tick - 1) / tick);
	}
}
