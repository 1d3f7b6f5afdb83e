package listeners;

import android.view.View;

import cn.norbero.ui.me.MeFragment;

import pay.PayHelper;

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
        PayHelper.startPay(fragment.getActivity(), null);
    }
}
