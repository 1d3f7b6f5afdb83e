package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

/**
 * RegisteAct's messages: 4 registering, 5 a name or password with other characters than letters and
 * digits; the answers of RegisterResultCallback.
 */
@SuppressLint("HandlerLeak")
class RegisterHandler extends Handler {
	private final RegisteAct act;

	RegisterHandler(RegisteAct act) {
		this.act = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			RegisteAct.showSuccessDialog(act);
			break;
		case 1:
			act.showAlert("注册失败", (String) msg.obj, "确定", false);
			break;
		case 2:
			act.showAlert("网络不通", "网络不给力。请您检查手机是否联网。或者过几分钟后再试一下。", "确定", false);
			break;
		case 4:
			act.showToast("正在注册，请稍等...");
			break;
		case 5:
			act.showAlert("提示", "帐号和密码只能由英文字母和数字组成", "确定", false);
			break;
		default:
			break;
		}
	}
}
