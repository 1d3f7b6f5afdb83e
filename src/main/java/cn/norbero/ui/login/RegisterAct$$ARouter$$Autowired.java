package cn.norbero.ui.login;

import a2.a_2;

import y1.f_2;

import z1.h_2;

public class RegisterAct$$ARouter$$Autowired implements h_2 {
  private f_2 serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.c().f(f_2.class);
    RegisterAct substitute = (RegisterAct)target;
    // Each field keeps its current value when the intent has no extras or lacks the key. The
    // bindType key is lowercase "bindtype".
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.bindType = substitute.getIntent().getExtras() == null ? substitute.bindType : substitute.getIntent().getExtras().getString("bindtype", substitute.bindType);
  }
}
