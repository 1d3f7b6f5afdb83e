/*
 * Copies the launch intent's city, age and height extras into a SearchResultAct. When an extra is
 * missing, the field's current value is kept as the default.
 */
package cn.norbero.ui.club;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class SearchResultAct$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchResultAct substitute = (SearchResultAct)target;
    // getIntExtra falls back to the current city, which is 0 by default.
    substitute.city = substitute.getIntent().getIntExtra("city", substitute.city);

    // The extras bundle is checked for null first; getString then falls back to the current value.
    substitute.age = substitute.getIntent().getExtras() == null ? substitute.age : substitute.getIntent().getExtras().getString("age", substitute.age);
    substitute.height = substitute.getIntent().getExtras() == null ? substitute.height : substitute.getIntent().getExtras().getString("height", substitute.height);
  }
}
