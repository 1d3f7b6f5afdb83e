/*
 * Copies the "nick" string extra into MyNicknameAct.nickname, the value that screen shows and
 * treats as unchanged; with no extras bundle, or no such key, the field keeps its current value.
 */
package cn.norbero.ui.me;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyNicknameAct$$ARouter$$Autowired implements ISyringe {
   private SerializationService serializationService;

   @Override
   public void inject(Object target) {
      serializationService = ARouter.getInstance().navigation(SerializationService.class);
      MyNicknameAct act = (MyNicknameAct)target;
      act.nickname = act.getIntent().getExtras() == null ? act.nickname : act.getIntent().getExtras().getString("nick", act.nickname);
   }
}
