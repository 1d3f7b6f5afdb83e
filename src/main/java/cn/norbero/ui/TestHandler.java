/*
 * On message 1, redraws the five self-test rows from TestAct's fields, then posts message 1 again
 * with a one-second delay, so after the first message it keeps redrawing about once a second.
 * Other message codes are ignored.
 */
package cn.norbero.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.TextView;

/**
 * TestAct's message 1: shows each self-test's state and counts, then again a second later.
 */
class TestHandler extends Handler {
	private final TestAct host;

	TestHandler(TestAct host) {
		this.host = host;
	}

	private static void show(TextView status, TextView result, Button button, boolean running, int passed, int failed, long elapsed) {
		// Running shows running; otherwise no answers at all means it never ran, and any answers
		// mean it stopped. For example, passed 3, failed 1 and not running gives "已停止".
		status.setText(running ? "运行中" : passed + failed == 0 ? "未运行" : "已停止");
		// elapsed is in milliseconds and integer division drops the remainder, so 2500 shows as 2
		// seconds.
		result.setText("成功" + passed + "次，失败" + failed + "次，用时" + elapsed / 1000 + "秒");
		button.setText(running ? "停止" : "开始");
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			show(host.test1Status, host.test1Result, host.test1Button, host.test1Running, host.test1Passed, host.test1Failed, host.test1Elapsed);
			show(host.test2Status, host.test2Result, host.test2Button, host.test2Running, host.test2Passed, host.test2Failed, host.test2Elapsed);
			show(host.test3Status, host.test3Result, host.test3Button, host.test3Running, host.test3Passed, host.test3Failed, host.test3Elapsed);
			show(host.test4Status, host.test4Result, host.test4Button, host.test4Running, host.test4Passed, host.test4Failed, host.test4Elapsed);
			show(host.test5Status, host.test5Result, host.test5Button, host.test5Running, host.test5Passed, host.test5Failed, host.test5Elapsed);
			// This re-post keeps the loop going; removing message 1 from this handler stops it.
			sendEmptyMessageDelayed(1, 1000L);
		}
	}
}
