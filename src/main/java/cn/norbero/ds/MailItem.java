package cn.norbero.ds;

/**
 * A mail between the owner (myid) and a contact; sender 1 when the owner sent it.
 */
public class MailItem {
	public int myid;
	public int msgid;
	public int contact;
	public int sender;
	public int read;
	public int lock;
	public int type;
	public String content;
	/** yyyy-MM-dd HH:mm:ss */
	public String date;
}
