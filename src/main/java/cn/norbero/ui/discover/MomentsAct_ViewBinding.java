package cn.norbero.ui.discover;

import a1.b_2;
import a1.d_2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class MomentsAct_ViewBinding implements Unbinder {
  /**
   * Assigns toolbar and recyclerView from source and sends post_btn clicks to postBtnClick. Each
   * id is looked up under source.
   */
  public MomentsAct_ViewBinding(final MomentsAct target, View source) {
    target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.recyclerView = d_2.a(d_2.b(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = d_2.b(source, R.id.post_btn, "method 'postBtnClick'");
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.postBtnClick();
      }
    });
  }
}
