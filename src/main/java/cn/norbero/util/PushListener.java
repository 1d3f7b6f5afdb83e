package cn.norbero.util;

import util.AvatarUploader;

/**
 * Hears that PushClient fetched a picture (or could not).
 */
public interface PushListener extends AvatarUploader.ConvertCallback {
}
