package cn.norbero.ui.me;

import a2.a_2;

import y1.f_2;

import z1.h_2;

public class MyInfoAct$$ARouter$$Autowired implements h_2 {
   private f_2 serializationService;

   @Override
   public void inject(Object target) {
      serializationService = a_2.c().f(f_2.class);
      MyInfoAct act = (MyInfoAct)target;
      // A missing extra keeps the field's current value, which is false by default.
      act.fromAddPhoto = act.getIntent().getBooleanExtra("isClickAddPhoto", act.fromAddPhoto);
   }
}
