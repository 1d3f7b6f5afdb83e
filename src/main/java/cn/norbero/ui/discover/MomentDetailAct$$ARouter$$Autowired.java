package cn.norbero.ui.discover;

import a2.ARouter;

import y1.SerializationService;

import z1.ArouterAutowired;

public class MomentDetailAct$$ARouter$$Autowired implements ArouterAutowired {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MomentDetailAct substitute = (MomentDetailAct)target;
    // The current field value is the default, so a missing extra leaves dynId unchanged.
    substitute.dynId = substitute.getIntent().getIntExtra("dynId", substitute.dynId);
  }
}
