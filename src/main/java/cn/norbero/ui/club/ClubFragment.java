/*
 * Builds the club tab: it inflates the layout, binds views and click handlers through ButterKnife,
 * installs the toolbar as the host activity's action bar and fills the list with a
 * TodayMatchAdapter. The search entries open SearchAct for VIP users and the VIP payment dialog
 * for everyone else. The message, follow and gift buttons open confirmation dialogs, and the gold
 * button opens a product list dialog. The host must be a NoticeActivity, because several methods
 * cast getActivity() to it and would throw ClassCastException otherwise.
 */
package cn.norbero.ui.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.Product;
import cn.norbero.ui.widget.ContactActionDlgBuilder;
import cn.norbero.ui.widget.GiftBoxDlgBuilder;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui.handlers.NoticeActivity;

import purchase.ProductDialog;
import purchase.VipPayDialog;

public class ClubFragment extends Fragment {
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // binding must follow inflation, since toolbar and recyclerView stay null until
        // ButterKnife.bind fills them.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.club_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // The cast fails with ClassCastException if the fragment is hosted by any other activity
        // type.
        NoticeActivity activity = (NoticeActivity) getActivity();
        activity.getDelegate().setSupportActionBar(toolbar);
        // 设置状态栏透明，并且 toolbar 空出状态栏
        activity.setTranslucentStatusBar(toolbar);

        TodayMatchAdapter adapter = new TodayMatchAdapter((NoticeActivity) getActivity());
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    /**
     * 这里跳转到搜索界面。有两个点击入口（搜索条，搜索描述）。
     */
    @OnClick({R.id.search_bar, R.id.search_desc})
    public void search(){

        // VIP status is read from the application-wide userInfo on every click, so a purchase made
        // elsewhere takes effect the next time search is tapped.
        if (BaseApplication.userInfo.isVip()) {
            Intent intent = new Intent(getActivity(), SearchAct.class);
            // SearchAct only returns a result when "from" is "match"; "vipClub" sends it down the
            // branch that opens the results screen instead.
            intent.putExtra("from", "vipClub");
            startActivity(intent);
        } else {    // 跳转到会员支付界面
            VipPayDialog.show((NoticeActivity) getActivity());
        }

    }

    /**
     * 上部推荐位置点击
     */
    @OnClick(R.id.refer2)
    public void refer2Click(){

    }
    @OnClick(R.id.refer)
    public void referClick(){

    }


    @OnClick(R.id.msg)
    public void msgClick(){
        ContactActionDlgBuilder builder = new ContactActionDlgBuilder(getContext());
        builder.msgView.setText("给你发了一条私信");

        // Both buttons get a null listener, so confirming performs no further action here.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        builder.show();
    }
    @OnClick(R.id.follow)
    public void followClick(){
        ContactActionDlgBuilder builder = new ContactActionDlgBuilder(getContext());
        // The message text is blank, unlike the one in msgClick.
        builder.msgView.setText("");

        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", null);
        builder.show();
    }

    @OnClick(R.id.gift)
    public void giftClick(){

        // 1. 弹出礼物选择
        View giftView = LayoutInflater.from(getContext()).inflate(R.layout.dlg_gift_item, null);

        GiftBoxDlgBuilder builder = new GiftBoxDlgBuilder(getContext());
        // 设置礼物选择监听
        builder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2. 弹出礼物发送确认
                ContactActionDlgBuilder builder = new ContactActionDlgBuilder(getContext());
                // The default content is cleared so that the confirmation shows only the gift
                // view.
                builder.contentContainer.removeAllViews();
                builder.contentContainer.addView(giftView);
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", null);
                builder.show();
            }
        };

        // 显示礼物选择框
        builder.dialog = builder.dialogBuilder.show();
    }

    @OnClick(R.id.gold)
    public void gold(){
        // 购买金币
        Product[] products = new Product[]{
                new Product("1", "", "", "","", 0),
                new Product("2", "", "", "","", 1),
                new Product("3", "", "", "","", 0),
        };

        // 显示产品列表对话框
        ProductDialog productDialog = new ProductDialog((NoticeActivity) getActivity());
        ((AppCompatTextView) productDialog.contentView.findViewById(R.id.title)).setText("");
        // The products must be in the adapter before the dialog fragment is shown so that the list
        // renders with them.
        productDialog.adapter.set(products);
        // The dialog is shown through the host activity's support fragment manager under the tag
        // "product".
        productDialog.dialogFragment.show(productDialog.activity.getSupportFragmentManager(), "product");
    }
}
