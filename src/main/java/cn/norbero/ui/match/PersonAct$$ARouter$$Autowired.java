/*
 * Copies launch extras into a PersonAct: the int extra "uid" goes into userId and the boolean
 * extra "showMsgBtn" goes into showMsgBtn. When an extra is absent, the field keeps its current
 * value. A SerializationService is also fetched through ARouter.
 */
package cn.norbero.ui.match;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonAct$$ARouter$$Autowired implements ISyringe
{

    private SerializationService serializationService;

    @Override
    public void inject(Object target)
    {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PersonAct substitute = (PersonAct)target;

        // With no "uid" extra, userId stays at its Java default of 0, and showMsgBtn stays at its
        // declared true.
        substitute.userId = substitute.getIntent().getIntExtra("uid", substitute.userId);

        substitute.showMsgBtn = substitute.getIntent().getBooleanExtra("showMsgBtn", substitute.showMsgBtn);
    }
}
