/*
 * Opens the gold coin purchase flow through a GoldCenterLauncher built from the fragment's current
 * activity on each click.
 */
package listeners;

import android.view.View;

import androidx.lifecycle.GoldCenterLauncher;

import cn.norbero.ui.me.MeFragment;

/**
 * 金币行点击：购买金币
 */
public class GoldClickListener implements View.OnClickListener {
    public final MeFragment fragment;

    public GoldClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new GoldCenterLauncher(fragment.getActivity()).launch();
    }
}
