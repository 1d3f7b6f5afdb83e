package util;

import android.content.Intent;

import cn.norbero.ui.discover.MomentsAct;

import io.reactivex.functions.Consumer;

/**
 * On "deleteDyn" reloads the moments list from its first page.
 */
public class DeleteDynConsumer implements Consumer<Intent> {
    public final MomentsAct act;

    public DeleteDynConsumer(MomentsAct act) {
        this.act = act;
    }

    @Override
    public void accept(Intent intent) {
        act.momentsAdapter.load(0, act.momentsAdapter.uid, 0);
    }
}
