/*
 * Copies the "type" string extra from the activity's intent into MembershipAct.type. The field
 * keeps its current value when the intent has no extras or no such key. This has to run before
 * onCreate reads type.
 */
package cn.norbero.ui.membership;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MembershipAct$$ARouter$$Autowired implements ISyringe {
private SerializationService serializationService;
@Override
public void inject(Object target) {
serializationService = ARouter.getInstance().navigation(SerializationService.class);
MembershipAct substitute = (MembershipAct)target;
substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);

}
}
