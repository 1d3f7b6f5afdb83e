package cn.norbero.ui.membership;

import binding.ClickListener;
import binding.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

public class VipFragment_ViewBinding implements Unbinder {
  public VipFragment_ViewBinding(VipFragment target, View source) {
    // The button with id btn calls onNextBtnClick. The layout must hold a ProductCardGroup with id
    // productGroup.
    target.productCardGroup = ViewBinder.castView(ViewBinder.findRequiredView(source, R.id.productGroup, "field 'productCardGroup'"), R.id.productGroup, "field 'productCardGroup'", ProductCardGroup.class);
    ViewBinder.findRequiredView(source, R.id.btn, "method 'onNextBtnClick'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View view) {
        target.onNextBtnClick();
      }
    });
  }
}
