package cn.norbero.db;

/**
 * A picture of the user's album, as PictureTable keeps it: its name on the server and its review
 * state (0 waiting, 2 approved).
 */
public class PictureInfo {
	public String name;
	public int checkState;
}
