package cn.norbero.bean;

import android.graphics.Bitmap;

/**
 * One entry of assets/emoji/emoji.json; icon is decoded after loading, so Gson skips it.
 */
public class Emoji {
    public String filename;
    public String code;
    public transient Bitmap icon;
}
