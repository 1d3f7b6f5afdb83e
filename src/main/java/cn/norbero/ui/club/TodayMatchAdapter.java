/*
 * Builds on SearchResultAdapter with the list from MatchDataPresenter's "head" request, which
 * starts during construction. A result with code 0 and non-null data replaces the list and
 * redraws. Binding swaps the parent's click listener for a MatchClickListener that is told whether
 * the current user is a VIP. Errors are ignored, so the list keeps its previous contents, which is
 * empty at first.
 */
package cn.norbero.ui.club;

import android.content.Context;

import app.request.MatchDataPresenter;

import cn.norbero.BaseApplication;
import cn.norbero.bean.MatchBean;
import cn.norbero.net.response.EzdxResp;

import click.MatchClickListener;

import contract.MatchDataListener;

import java.util.List;

/**
 * 今日推荐列表：VIP 点击进入个人空间，其他人开通 VIP
 */
public class TodayMatchAdapter extends SearchResultAdapter implements MatchDataListener {
    public TodayMatchAdapter(Context context) {
        super(context);
        new MatchDataPresenter(this).loadMatchData("head");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // No user info counts as not a VIP. The check runs on each bind, so a change in VIP status
        // applies to rows drawn later.
        boolean vip = BaseApplication.userInfo != null && BaseApplication.userInfo.isVip();
        // This replaces the listener the parent set, so that listener is not used for these rows.
        holder.itemView.setOnClickListener(new MatchClickListener(this, vip, data.get(position)));
    }

    @Override
    public void onResult(EzdxResp resp) {
        if (resp.getCode() == 0 && resp.getData() != null) {
            data = (List<MatchBean>) resp.getData();
            notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
