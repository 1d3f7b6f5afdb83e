/*
 * Fills MyWeixinAct.originalText from the "text" extra of the activity's launching Intent. The
 * field keeps its current value when there are no extras, no such key or a null value. This must
 * run before MyWeixinAct.onCreate copies the field into the edit box.
 */
package cn.norbero.ui.me;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyWeixinAct$$ARouter$$Autowired implements ISyringe {
	private SerializationService serializationService;
	@Override public void inject(Object target) {
		serializationService = ARouter.getInstance().navigation(SerializationService.class);
		MyWeixinAct castTarget = (MyWeixinAct) target;
		castTarget.originalText = castTarget.getIntent().getExtras() == null ? castTarget.originalText : castTarget.getIntent().getExtras().getString("text", castTarget.originalText);
	}
}
