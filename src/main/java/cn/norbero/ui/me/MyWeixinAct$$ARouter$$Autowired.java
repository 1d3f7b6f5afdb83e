package cn.norbero.ui.me;

import a2.a_2;

import y1.f_2;

import z1.h_2;

public class MyWeixinAct$$ARouter$$Autowired implements h_2 {
	private f_2 serializationService;
	@Override public void inject(Object target) {
		serializationService = a_2.c().f(f_2.class);
		MyWeixinAct castTarget = (MyWeixinAct) target;
		castTarget.originalText = castTarget.getIntent().getExtras() == null ? castTarget.originalText : castTarget.getIntent().getExtras().getString("text", castTarget.originalText);
	}
}
