/*
 * Routes clicks on the person screen by the type fixed at construction. Type 0 calls
 * followOrConfirmUnfollow(true), type 1 calls it with false, and any other type shows the info
 * labels.
 */
package match.callbacks;

import android.view.View;

import cn.norbero.ui.match.PersonAct;

/**
 * 个人页按钮点击监听器
 */
public final class PersonActClickListener implements View.OnClickListener {

    private final int type;

    private final PersonAct activity;

    public PersonActClickListener(PersonAct activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    public void onClick(View view) {
        PersonAct activity;
        switch (this.type) {
            case 0: {
                activity = this.activity;
                activity.followOrConfirmUnfollow(true);
                return;
            }
            case 1: {
                activity = this.activity;
                activity.followOrConfirmUnfollow(false);
                return;
            }
            // Every type other than 0 or 1 lands here, so a new button kind needs its own case
            // above rather than a new number.
            default: {
                activity = this.activity;
                activity.showInfoLabels(true);
            }
        }
    }


}
