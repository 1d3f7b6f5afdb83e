package cn.norbero.db.star;

/**
 * A song download: status 0 running, 1 done (the file is at localPath), 2 failed.
 */
public class DownloadRecord {
	public long downloadId;
	public int songId;
	public int status;
	public String localPath;
}
