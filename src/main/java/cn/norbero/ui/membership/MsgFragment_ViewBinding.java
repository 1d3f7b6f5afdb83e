package cn.norbero.ui.membership;

import binding.ClickListener;
import binding.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

public class MsgFragment_ViewBinding implements Unbinder {
  public MsgFragment_ViewBinding(MsgFragment target, View source) {
    target.productCardGroup = ViewBinder.castView(ViewBinder.findRequiredView(source, R.id.productGroup, "field 'productCardGroup'"), R.id.productGroup, "field 'productCardGroup'", ProductCardGroup.class);
    // The button with id btn calls onNextBtnClick. The layout must hold a ProductCardGroup with id
    // productGroup.
    ViewBinder.findRequiredView(source, R.id.btn, "method 'onNextBtnClick'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onNextBtnClick();
      }
    });
  }
}
