package cn.norbero.ui.login;

import a1.d_2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class RegisterAct_ViewBinding implements Unbinder {
  public RegisterAct_ViewBinding(RegisterAct target, View source) {
    // Each field is looked up by id in source and cast to its declared class. The quoted field
    // name is passed along with the id.
    target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"),R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.scrollView = d_2.a(d_2.b(source, R.id.scrollView, "field 'scrollView'"),R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.contentLayout = d_2.a(d_2.b(source, R.id.content, "field 'contentLayout'"),R.id.content, "field 'contentLayout'", LinearLayout.class);
  }

}
