package cn.norbero.ui;

/**
 * The first load of an interview: its newest messages and replies.
 */
class InterviewLoadRunnable implements Runnable {
	private final StarInterviewDetailAct host;

	InterviewLoadRunnable(StarInterviewDetailAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.loadInterviews(false);
	}
}
