/*
 * Wires the post screen's toolbar, text input, photo grid and loading view into a MomentPostAct,
 * and routes the save button's debounced click to sendBtnClick. Every lookup is required and
 * throws if the layout lacks the id or the view has the wrong class.
 */
package cn.norbero.ui.discover;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class MomentPostAct_ViewBinding implements Unbinder {
    public MomentPostAct_ViewBinding(final MomentPostAct momentPostAct, View view) {
        momentPostAct.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        momentPostAct.editInput = Utils.castView(Utils.findRequiredView(view, R.id.editInput, "field 'editInput'"), R.id.editInput, "field 'editInput'", EditText.class);
        momentPostAct.gridView = Utils.castView(Utils.findRequiredView(view, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'", GridView.class);
        momentPostAct.loadingLayout = Utils.castView(Utils.findRequiredView(view, R.id.loadingLayout, "field 'loadingLayout'"), R.id.loadingLayout, "field 'loadingLayout'", LinearLayout.class);
        // The save button is not kept in a field; only its click is wired, to sendBtnClick, which
        // also applies its own fast-click check.
        Utils.findRequiredView(view, R.id.save_btn, "method 'sendBtnClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                momentPostAct.sendBtnClick();
            }
        });
    }

    /**
     * Empty: unbinding leaves the fields and the save listener in place.
     */
    @Override
    public void unbind() {
    }
}
