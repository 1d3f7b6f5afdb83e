/*
 * Copies RegisterAct's token and bindType from its launching Intent's extras, read under the keys
 * "token" and "bindtype". Each field keeps its current value when the Intent has no extras or
 * lacks that key. It must run once the activity has its Intent.
 */
package cn.norbero.ui.login;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class RegisterAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RegisterAct substitute = (RegisterAct)target;
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.bindType = substitute.getIntent().getExtras() == null ? substitute.bindType : substitute.getIntent().getExtras().getString("bindtype", substitute.bindType);
  }
}
