package cn.norbero.db;

/**
 * A picture of the user's album: its name and review state (2 approved).
 */
public class PictureInfo {
	public String name;
	public int checkState;
}
