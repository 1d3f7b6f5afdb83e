package cn.norbero.ui;

/**
 * Self-test 2 of TestAct: loads the stars' briefs from the server again and again until stopped, counting the
 * answers that accepted and those that did not.
 */
class Test2Task extends Thread {
	private final TestAct host;

	Test2Task(TestAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.test2Running = true;
		host.test2StartTime = System.currentTimeMillis();
		while (host.test2Running) {
			if (Test1Task.ping(host, "getStarBriefs", "")) {
				host.test2Passed++;
			} else {
				host.test2Failed++;
			}
			host.test2Elapsed = System.currentTimeMillis() - host.test2StartTime;
			try {
				sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
