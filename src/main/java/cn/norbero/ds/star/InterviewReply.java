package cn.norbero.ds.star;

/**
 * The star's reply in an interview.
 */
public class InterviewReply {
	public int id;
	public String content;
	public String time;
}
