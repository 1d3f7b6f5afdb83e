package cn.norbero.ui;

/**
 * Self-test 4 of TestAct: loads the interview list from the server again and again until stopped, counting the
 * answers that accepted and those that did not.
 */
class Test4Task extends Thread {
	private final TestAct host;

	Test4Task(TestAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.test4Running = true;
		host.test4StartTime = System.currentTimeMillis();
		while (host.test4Running) {
			if (Test1Task.ping(host, "getInterviews", "version=0")) {
				host.test4Passed++;
			} else {
				host.test4Failed++;
			}
			host.test4Elapsed = System.currentTimeMillis() - host.test4StartTime;
			try {
				sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
