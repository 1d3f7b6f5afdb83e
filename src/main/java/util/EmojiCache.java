/*
 * Static holders that are null until some code assigns them, and are shared across the whole app.
 */
package util;

import cn.norbero.bean.Emoji;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 表情列表及按 "【默认 · code】" 索引的表情
 */
public class EmojiCache {
    public static ArrayList<Emoji> emojiList;
    public static HashMap<String, Emoji> emojiMap;
}
