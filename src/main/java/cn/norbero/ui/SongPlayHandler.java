package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * StarSongPlayAct's messages: 2213 the song is downloaded or downloading already, 2214 the
 * download was asked for, 2216 the song is streamed.
 */
class SongPlayHandler extends Handler {
	private final StarSongPlayAct host;

	SongPlayHandler(StarSongPlayAct host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2213) {
			Toast.makeText(host, "该歌曲已下载", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2214) {
			Toast.makeText(host, "开始下载，完成后可离线收听", Toast.LENGTH_SHORT).show();
		} else if (msg.what == 2216) {
			Toast.makeText(host, "正在缓冲...", Toast.LENGTH_SHORT).show();
		}
	}
}
