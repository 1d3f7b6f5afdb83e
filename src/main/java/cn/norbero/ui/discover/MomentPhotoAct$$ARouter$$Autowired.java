/*
 * Copies the "dynId" and "id" int extras of the launching Intent into a MomentPhotoAct, keeping
 * each field's current value when its extra is absent. onCreate reads dynId to load the moment, so
 * these extras only take effect if injection runs before that.
 */
package cn.norbero.ui.discover;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MomentPhotoAct$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MomentPhotoAct momentPhotoAct = (MomentPhotoAct) obj;
        // With no "dynId" extra the field keeps its default of 0, and that 0 is what gets
        // requested.
        momentPhotoAct.dynId = momentPhotoAct.getIntent().getIntExtra("dynId", momentPhotoAct.dynId);
        momentPhotoAct.id = momentPhotoAct.getIntent().getIntExtra("id", momentPhotoAct.id);
    }
}
