package cn.norbero.ds.star;

/**
 * A fan's message in a star interview.
 */
public class InterviewMessage {
	public int id;
	public String nickname;
	public String content;
	public String time;
}
