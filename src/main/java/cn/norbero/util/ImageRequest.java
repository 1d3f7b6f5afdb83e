package cn.norbero.util;

import util.AvatarUploader;

/**
 * A picture for PushClient to fetch, by url.
 */
public class ImageRequest extends AvatarUploader.ConvertRequest {
}
