package cn.norbero.ui;

/**
 * Self-test 5 of TestAct: loads a page of an interview from the server again and again until stopped, counting the
 * answers that accepted and those that did not.
 */
class Test5Task extends Thread {
	private final TestAct host;

	Test5Task(TestAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.test5Running = true;
		host.test5StartTime = System.currentTimeMillis();
		while (host.test5Running) {
			if (Test1Task.ping(host, "getInterviewDetail", "interviewId=1&firstPageSize=20&secondPageSize=20")) {
				host.test5Passed++;
			} else {
				host.test5Failed++;
			}
			host.test5Elapsed = System.currentTimeMillis() - host.test5StartTime;
			try {
				sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
