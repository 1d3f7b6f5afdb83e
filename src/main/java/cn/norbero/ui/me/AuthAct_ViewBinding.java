/*
 * Looks up each bound view of AuthAct by id, casts it to the field's type and assigns it, then
 * makes clicks on btn call auth(). The description strings only name the field or method in the
 * error raised when a view is missing or has the wrong type.
 */
package cn.norbero.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AuthAct_ViewBinding implements Unbinder {
    public AuthAct_ViewBinding(final AuthAct target, View source) {
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.addBtn = Utils.castView(Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn'"), R.id.addBtn, "field 'addBtn'", LinearLayout.class);
        target.img = Utils.castView(Utils.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
        target.nameEdt = Utils.castView(Utils.findRequiredView(source, R.id.nameEdt, "field 'nameEdt'"), R.id.nameEdt, "field 'nameEdt'", EditText.class);
        target.idEdit = Utils.castView(Utils.findRequiredView(source, R.id.idEdit, "field 'idEdit'"), R.id.idEdit, "field 'idEdit'", EditText.class);
        target.checkBox = Utils.castView(Utils.findRequiredView(source, R.id.agree_check, "field 'checkBox'"), R.id.agree_check, "field 'checkBox'", CheckBox.class);
        // The btn view is looked up once and used for both the field and the click listener, which
        // is why its description names both.
        View view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'auth'");
        target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // starts one auth() rather than two uploads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.auth();
            }
        });
        target.title = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
