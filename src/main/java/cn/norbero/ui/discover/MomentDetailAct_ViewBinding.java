/*
 * Binds MomentDetailAct's toolbar, recyclerView and inputView fields to views from the given tree,
 * casting each to the field's type. The send button gets a debounced click listener that calls
 * onSendBtnClick; it is not stored in a field. A missing id makes findRequiredView throw with the
 * quoted description. unbind is empty, so fields stay set.
 */
package cn.norbero.ui.discover;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

public class MomentDetailAct_ViewBinding implements Unbinder {

    public MomentDetailAct_ViewBinding(MomentDetailAct target, View view) {
        target.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.inputView = Utils.castView(Utils.findRequiredView(view, R.id.input, "field 'inputView'"), R.id.input, "field 'inputView'", TextInputEditText.class);

        View view_sendBtn = Utils.findRequiredView(view, R.id.sendBtn, "method 'onSendBtnClick'");
        view_sendBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
