/*
 * Wires MyNicknameAct: the nickText EditText gets a TextWatcher whose onTextChanged calls
 * onNicknameChanged, and saveBtn gets a debounced listener calling onSaveBtnClick. Each view is
 * required, so a missing id fails while binding.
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

public class MyNicknameAct_ViewBinding implements Unbinder {
    public MyNicknameAct_ViewBinding(final MyNicknameAct target, View source) {
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        View view = Utils.findRequiredView(source, R.id.nickText, "field 'editText' and method 'onNicknameChanged'");
        target.editText = Utils.castView(view, R.id.nickText, "field 'editText'", EditText.class);
        // The watcher is attached before saveBtn is assigned, which works because no text changes
        // during binding; the first change is onCreate's setText, after bind has set both fields,
        // and it sets the button's starting state.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                target.onNicknameChanged();
            }
        };
        ((TextView)view).addTextChangedListener(watcher);
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn' and method 'onSaveBtnClick'");
        target.saveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
