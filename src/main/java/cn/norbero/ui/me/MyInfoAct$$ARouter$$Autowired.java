/*
 * Copies the "isClickAddPhoto" boolean intent extra into MyInfoAct.fromAddPhoto, which onCreate
 * checks to open the avatar sheet; with no such extra the field keeps its own value, false.
 */
package cn.norbero.ui.me;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyInfoAct$$ARouter$$Autowired implements ISyringe {
   private SerializationService serializationService;

   @Override
   public void inject(Object target) {
      serializationService = ARouter.getInstance().navigation(SerializationService.class);
      MyInfoAct act = (MyInfoAct)target;
      act.fromAddPhoto = act.getIntent().getBooleanExtra("isClickAddPhoto", act.fromAddPhoto);
   }
}
