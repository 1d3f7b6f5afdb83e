package cn.norbero.db.star;

/**
 * A star interview of the cached list (StarInterviewAct reads and writes the table itself): uid
 * is the star's, the times are yyyy-MM-dd HH:mm:ss.
 */
public class StarInterview {
	public static final String TABLE = "CREATE TABLE tb_starinterviewlist (uid INTEGER, id INTEGER, title TEXT, avatar TEXT, "
			+ "starttime TEXT, endtime TEXT, ver TEXT)";

	public int uid;
	public int id;
	public String title;
	public String avatar;
	public String startTime;
	public String endTime;
	public String ver;
}
