/*
 * Wires MyIntroduceAct: saveBtn gets a debounced listener calling onSaveBtnClick, and the
 * introduce EditText gets a TextWatcher that calls onEditChanged on every text change. Both views
 * are required, so a layout lacking either id fails while binding.
 */
package cn.norbero.ui.me;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class MyIntroduceAct_ViewBinding implements Unbinder {
    public MyIntroduceAct_ViewBinding(final MyIntroduceAct target, View source) {
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        View view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveBtnClick'");
        target.saveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.introduce, "field 'introduceView' and method 'onEditChanged'");
        target.introduceView = Utils.castView(view, R.id.introduce, "field 'introduceView'", EditText.class);
        // Only onTextChanged forwards; the other two callbacks do nothing. Because bind runs
        // before onCreate sets the text, that first setText already fires onEditChanged, so the
        // button's state matches the starting text, and saveBtn is already assigned when it is
        // used.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onEditChanged();
            }
        };
        ((TextView)view).addTextChangedListener(watcher);
    }

    @Override
    public void unbind() {
    }
}
