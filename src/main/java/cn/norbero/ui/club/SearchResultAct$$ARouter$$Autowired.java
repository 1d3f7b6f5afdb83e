package cn.norbero.ui.club;

import a2.a_2;

import y1.f_2;

import z1.h_2;

public class SearchResultAct$$ARouter$$Autowired implements h_2 {
  private f_2 serializationService;
  @Override
  public void inject(Object target) {
    serializationService = a_2.c().f(f_2.class);
    SearchResultAct substitute = (SearchResultAct)target;
    substitute.city = substitute.getIntent().getIntExtra("city", substitute.city);

    substitute.age = substitute.getIntent().getExtras() == null ? substitute.age : substitute.getIntent().getExtras().getString("age", substitute.age);
    substitute.height = substitute.getIntent().getExtras() == null ? substitute.height : substitute.getIntent().getExtras().getString("height", substitute.height);
  }
}
