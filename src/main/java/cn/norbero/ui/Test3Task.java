package cn.norbero.ui;

/**
 * Self-test 3 of TestAct: loads a star's songs from the server again and again until stopped, counting the
 * answers that accepted and those that did not.
 */
class Test3Task extends Thread {
	private final TestAct host;

	Test3Task(TestAct host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.test3Running = true;
		host.test3StartTime = System.currentTimeMillis();
		while (host.test3Running) {
			if (Test1Task.ping(host, "getSongs", "param=1,0")) {
				host.test3Passed++;
			} else {
				host.test3Failed++;
			}
			host.test3Elapsed = System.currentTimeMillis() - host.test3StartTime;
			try {
				sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
