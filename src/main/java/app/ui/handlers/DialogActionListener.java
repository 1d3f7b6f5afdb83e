/*
 * Handles one dialog button in one of two ways, chosen by the constructor. For a MainActivity it
 * turns push on and opens the system settings page for this app. For a MomentPostReviewPic it
 * returns the picture id as a result and closes that screen. The target is stored as Object and
 * cast back in onClick to the type that matches the mode.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import prefs.PrefCache;

import cn.norbero.BaseApplication;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.discover.MomentPostReviewPic;

/**
 * 弹框按钮回调：打开应用设置开启推送，或返回审核图片结果
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
  public final Object target;
  public final int mode;

  @Override
  public final void onClick(DialogInterface dialog, int which){
    switch (this.mode){
      case 0:
      default:
        MainActivity mainActivity = (MainActivity) this.target;
        ((BaseApplication) mainActivity.getApplicationContext()).initPush();
        PrefCache.instance.put("isAllowPush", "true");

        // Builds the settings URI as "package:" followed by this app's package name.
        StringBuilder stringBuilder = new StringBuilder("package:");
        stringBuilder.append(mainActivity.getApplicationContext().getPackageName());
        mainActivity.startActivity((new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")).setData(Uri.parse(stringBuilder.toString())));
        break;
      case 1:
        MomentPostReviewPic momentPostReviewPic = (MomentPostReviewPic) this.target;
        Intent intent = momentPostReviewPic.getIntent();
        intent.putExtra("picId", momentPostReviewPic.picId);
        // The caller receives result code 1 with the picId extra, and finish() must follow for
        // that result to be delivered.
        momentPostReviewPic.setResult(1, intent);
        momentPostReviewPic.finish();
        break;
    }
  }
  public DialogActionListener(MainActivity mainActivity) {
    this.mode = 0;
    this.target = mainActivity;
  }
  public DialogActionListener(MomentPostReviewPic momentPostReviewPic) {
    this.mode = 1;
    this.target = momentPostReviewPic;
  }
}
