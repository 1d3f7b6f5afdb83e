package cn.norbero.ui.membership;

import launcher.ARouter;

import service.SerializationService;

import template.ArouterAutowired;

public class MembershipAct$$ARouter$$Autowired implements ArouterAutowired {
private SerializationService serializationService;
@Override
public void inject(Object target) {
serializationService = ARouter.getInstance().navigation(SerializationService.class);
MembershipAct substitute = (MembershipAct)target;
// Keeps the current type when the intent has no extras or no "type" string.
substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString("type", substitute.type);

}
}
