package cn.norbero.util;

/**
 * Links to songs.
 */
public class MusicUtil {
	/** The link a shared song is heard at: its file on the server. */
	public static String getShareUrl(String songUrl) {
		return ImageUrls.getUrl(songUrl, 0);
	}
}
