/*
 * Builds the bottom-sheet product list: it inflates product_dlg, finds the product group and the
 * pay-mode view, and wires the buy button. The dialog fragment is only created here; the caller
 * must show it.
 */
package purchase;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cn.norbero.R;
import cn.norbero.ui.widget.PayModeView;
import cn.norbero.ui.membership.ProductCardGroup;

import app.ui.handlers.NoticeActivity;

import dialog.GiftDialog;

import match.callbacks.ViewClickListener;

/**
 * 商品列表弹窗，选中商品和支付方式后购买
 */
public class ProductDialog {
    public FragmentActivity activity;
    public View contentView;
    public ProductCardGroup adapter;
    public PayModeView payModeView;
    public DialogFragment dialogFragment;

    public ProductDialog(NoticeActivity activity) {
        // A NoticeActivity is stored in a FragmentActivity field, so it is one.
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.product_dlg, null);
        adapter = contentView.findViewById(R.id.productGroup);
        payModeView = contentView.findViewById(R.id.payMode);
        // The pay-mode view is looked up before this line, so the click listener receives it
        // already set.
        contentView.findViewById(R.id.btn).setOnClickListener(new ViewClickListener(this, payModeView, activity));
        dialogFragment = new GiftDialog(contentView, R.style.BottomSheetDialog);
    }
}
