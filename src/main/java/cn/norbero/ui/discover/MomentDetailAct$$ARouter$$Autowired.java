/*
 * Copies the "dynId" int extra from the MomentDetailAct intent into its dynId field, keeping the
 * field's current value when the extra is absent.
 */
package cn.norbero.ui.discover;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MomentDetailAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MomentDetailAct substitute = (MomentDetailAct)target;
    substitute.dynId = substitute.getIntent().getIntExtra("dynId", substitute.dynId);
  }
}
