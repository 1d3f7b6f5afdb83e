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

import viewbind.ClickListener;
import viewbind.ViewLookup;

/**
 * Copies each view found in source into the matching public field of target. R.id.agree_check
 * fills the field named checkBox.
 */
public class AuthAct_ViewBinding implements Unbinder {
    public AuthAct_ViewBinding(final AuthAct target, View source) {
        target.toolbar = ViewLookup.castView(ViewLookup.requireView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.addBtn = ViewLookup.castView(ViewLookup.requireView(source, R.id.addBtn, "field 'addBtn'"), R.id.addBtn, "field 'addBtn'", LinearLayout.class);
        target.img = ViewLookup.castView(ViewLookup.requireView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
        target.nameEdt = ViewLookup.castView(ViewLookup.requireView(source, R.id.nameEdt, "field 'nameEdt'"), R.id.nameEdt, "field 'nameEdt'", EditText.class);
        target.idEdit = ViewLookup.castView(ViewLookup.requireView(source, R.id.idEdit, "field 'idEdit'"), R.id.idEdit, "field 'idEdit'", EditText.class);
        target.checkBox = ViewLookup.castView(ViewLookup.requireView(source, R.id.agree_check, "field 'checkBox'"), R.id.agree_check, "field 'checkBox'", CheckBox.class);
        // The btn view is looked up once and used for two things: it fills the btn field, and it
        // gets the click listener that calls auth(). Clicking btn is the only way auth() runs from
        // this binding.
        View view = ViewLookup.requireView(source, R.id.btn, "field 'btn' and method 'auth'");
        target.btn = ViewLookup.castView(view, R.id.btn, "field 'btn'", Button.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View clicked) {
                target.auth();
            }
        });
        target.title = ViewLookup.castView(ViewLookup.requireView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'", TextView.class);
    }
}
