/*
 * Serves as the click listener for three unrelated views; the constructor used fixes a type and
 * the meaning of the three stored objects. Type 0 toggles a match card's follow button and sends
 * an unfollow or follow request for that card's user. Type 1 starts payment for the product
 * selected in a product dialog. Type 2 toggles one label in a multi-label selector and mirrors the
 * new state on its button.
 */
package match.callbacks;

import android.view.View;

import app.request.LoveMeController;
import app.ui.handlers.NoticeActivity;

import cn.norbero.bean.MatchBean;
import cn.norbero.bean.Product;
import cn.norbero.ui.match.Rl_MatchAdapter;
import cn.norbero.ui.widget.MultiLabelSelector;
import cn.norbero.ui.widget.PayModeView;

import com.google.android.material.button.MaterialButton;

import java.util.HashSet;
import java.util.Objects;

import pay.PrimaryPayLauncher;
import pay.SecondaryPayLauncher;

import purchase.ProductDialog;

public final class ViewClickListener implements View.OnClickListener {

    private final int type;

    /**
     * owner, target and error simply hold the first, second and third constructor arguments; error
     * holds a match bean, a notice activity or a label string, never an exception.
     */
    private final Object owner;

    private final Object target;

    private final Object error;

    public ViewClickListener(Rl_MatchAdapter MatchAdapter_atflag, Rl_MatchAdapter.MatchViewHolder viewholder, MatchBean matchBean) {                super();
        this.type = 0;
        this.owner = MatchAdapter_atflag;
        this.target = viewholder;
        this.error = matchBean;
    }

    public ViewClickListener(ProductDialog sheet, PayModeView payModeView, NoticeActivity activity) {
        super();
        this.type = 1;
        this.owner = sheet;
        this.target = payModeView;
        this.error = activity;
    }

    public ViewClickListener(MultiLabelSelector selector, MaterialButton button, String label) {
        super();
        this.type = 2;
        this.owner = selector;
        this.target = button;
        this.error = label;
    }

    public void onClick(View clicked) {
        switch(this.type) {
            case 0: {
                Rl_MatchAdapter adapter = (Rl_MatchAdapter)this.owner;
                Rl_MatchAdapter.MatchViewHolder viewholder = (Rl_MatchAdapter.MatchViewHolder)this.target;
                MatchBean matchBean = (MatchBean)this.error;

                Objects.requireNonNull(adapter);
                // The button's selected state flips at once, before the request has answered.
                viewholder.followBtn.setSelected(!viewholder.followBtn.isSelected());
                // isMyLove picks the direction: a user already loved is unfollowed through
                // MatchAdapterLoveCallback, anyone else is followed through
                // MatchAdapterFollowCallback.
                if (matchBean.isMyLove()) {
                    new LoveMeController(new MatchAdapterLoveCallback(adapter)).unfollow(matchBean.getUid());
                    return;
                }

                new LoveMeController(new MatchAdapterFollowCallback(adapter)).follow(matchBean.getUid());
                return;
            }
            case 1: {
                ProductDialog sheet = (ProductDialog)this.owner;
                PayModeView payModeView = (PayModeView)this.target;
                Product sefProduct = sheet.adapter.getSelectedProduct();
                // With no product selected the click does nothing and the dialog stays open.
                if (sefProduct == null) {
                    return;
                }

                // Pay mode 1 uses the primary launcher and mode 2 the secondary one, each given
                // the product id; any other mode returns without starting payment or closing the
                // dialog.
                if (payModeView.getPayMode() == 1) {
                    PrimaryPayLauncher.launch(((NoticeActivity)this.error), sefProduct.id);
                } else if (payModeView.getPayMode() == 2) {
                    SecondaryPayLauncher.launch(((NoticeActivity)this.error), sefProduct.id);
                } else {
                    return;
                }

                // The dialog is dismissed only after one of the two launchers has been started.
                sheet.dialogFragment.dismiss();
                return;
            }
            default: {
                // The selected set is created lazily on the first click, so the selector may begin
                // with it null.
                if (((MultiLabelSelector)this.owner).selectedLabels == null) {
                    ((MultiLabelSelector)this.owner).selectedLabels = new HashSet<>();
                }

                // Membership before the change decides both the toggle and the button's new
                // checked state, so the button ends up checked exactly when the label was just
                // added.
                boolean isSelected = ((MultiLabelSelector)this.owner).selectedLabels.contains(error);
                HashSet<String> labels = ((MultiLabelSelector)this.owner).selectedLabels;
                if (isSelected) {
                    labels.remove(error);
                } else {
                    labels.add((String)error);
                }

                // The listener is told after the set has changed but before the button's checked
                // state is updated.
                if (((MultiLabelSelector)this.owner).listener != null) {
                    ((MultiLabelSelector)this.owner).listener.onSelectionChanged();
                }

                ((MaterialButton)this.target).setChecked(!isSelected);
            }
        }

    }
}
