package cn.norbero.util;

import util.AvatarUploader;

/**
 * Fetches the pictures of pushed apps and pages into a directory (the image cache), as avatars are
 * downloaded; the listener hears of each.
 */
public class PushClient extends AvatarUploader {
	public PushClient(String dir, PushListener listener) {
		super(dir, listener);
	}

	public void fetch(ImageRequest request) {
		add(request);
	}
}
