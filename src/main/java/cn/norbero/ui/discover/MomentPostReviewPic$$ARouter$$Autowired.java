/*
 * Copies the "picId", "picUrl" and "showDelete" extras of the launching Intent into a
 * MomentPostReviewPic. Each field keeps its current value when its extra is absent, so picId stays
 * 0, picUrl stays null and showDelete stays false.
 */
package cn.norbero.ui.discover;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.service.SerializationService;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class MomentPostReviewPic$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object obj) {
        this.serializationService = ARouter.getInstance().navigation(SerializationService.class);
        MomentPostReviewPic momentPostReviewPic = (MomentPostReviewPic) obj;
        momentPostReviewPic.picId = momentPostReviewPic.getIntent().getIntExtra("picId", momentPostReviewPic.picId);
        // The extras Bundle is checked for null first because the String is read from it directly;
        // with no extras, or no "picUrl" key, the field is left unchanged.
        momentPostReviewPic.picUrl = momentPostReviewPic.getIntent().getExtras() == null ? momentPostReviewPic.picUrl : momentPostReviewPic.getIntent().getExtras().getString("picUrl", momentPostReviewPic.picUrl);
        // showDelete decides in onCreate whether the delete button stays visible.
        momentPostReviewPic.showDelete = momentPostReviewPic.getIntent().getBooleanExtra("showDelete", momentPostReviewPic.showDelete);
    }
}
