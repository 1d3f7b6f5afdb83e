package cn.norbero.ui.me;

import a2.a_2;

import y1.f_2;

import z1.h_2;

public class MyNicknameAct$$ARouter$$Autowired implements h_2 {
   private f_2 serializationService;

   @Override
   public void inject(Object target) {
      serializationService = a_2.c().f(f_2.class);
      MyNicknameAct act = (MyNicknameAct)target;
      // This reads the "nick" key, while the result is returned under "nickname". With no extras
      // the field stays null.
      act.nickname = act.getIntent().getExtras() == null ? act.nickname : act.getIntent().getExtras().getString("nick", act.nickname);
   }
}
