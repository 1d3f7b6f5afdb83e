package cn.norbero.ui.me;

import a2.a_2;

import y1.f_2;

import z1.h_2;

public class MyIntroduceAct$$ARouter$$Autowired implements h_2 {
   private f_2 serializationService;

   @Override
   public void inject(Object target) {
      serializationService = a_2.c().f(f_2.class);
      MyIntroduceAct act = (MyIntroduceAct)target;
      // The field stays as it is when the intent has no extras or no "introduce" key, which leaves
      // it null by default.
      act.introduce = act.getIntent().getExtras() == null ? act.introduce : act.getIntent().getExtras().getString("introduce", act.introduce);
   }
}
