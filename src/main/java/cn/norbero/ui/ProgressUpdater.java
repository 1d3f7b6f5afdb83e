package cn.norbero.ui;

import android.widget.SeekBar;

/**
 * Moves StarSongPlayAct's seek bar with the song each second, and the song with the seek bar when
 * the user drags it.
 */
class ProgressUpdater implements Runnable, SeekBar.OnSeekBarChangeListener {
	private final StarSongPlayAct host;

	ProgressUpdater(StarSongPlayAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.seekBar.setProgress(host.mediaPlayer.getCurrentPosition());
		host.handler.postDelayed(this, 1000L);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			host.mediaPlayer.seekTo(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
