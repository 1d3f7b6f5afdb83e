/*
 * Copies the "introduce" string extra into MyIntroduceAct.introduce, which that screen shows for
 * editing and compares against; with no extras bundle, or no such key, the field keeps its current
 * value.
 */
package cn.norbero.ui.me;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyIntroduceAct$$ARouter$$Autowired implements ISyringe {
   private SerializationService serializationService;

   @Override
   public void inject(Object target) {
      serializationService = ARouter.getInstance().navigation(SerializationService.class);
      MyIntroduceAct act = (MyIntroduceAct)target;
      act.introduce = act.getIntent().getExtras() == null ? act.introduce : act.getIntent().getExtras().getString("introduce", act.introduce);
   }
}
