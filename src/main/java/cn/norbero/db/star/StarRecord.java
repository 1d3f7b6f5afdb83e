package cn.norbero.db.star;

import java.util.List;

/**
 * A row of the star table, as the server sends it; photos are the star's album (StarPhoto).
 */
public class StarRecord {
	public int id;
	public String nickname;
	public String coverUrl;
	public String description;
	public String photoUrl;
	public String extra;
	public String updateTime;
	public String weibo;
	public List<String> photos;
}
