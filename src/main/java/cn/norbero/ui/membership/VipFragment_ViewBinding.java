/*
 * Assigns productCardGroup from the productGroup id and sends clicks on the view with id btn to
 * onNextBtnClick through a debouncing listener, which drops quick repeat taps. Binding throws if
 * either view is missing or of the wrong type.
 */
package cn.norbero.ui.membership;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;

public class VipFragment_ViewBinding implements Unbinder {
  public VipFragment_ViewBinding(VipFragment target, View source) {
    target.productCardGroup = Utils.castView(Utils.findRequiredView(source, R.id.productGroup, "field 'productCardGroup'"), R.id.productGroup, "field 'productCardGroup'", ProductCardGroup.class);
    Utils.findRequiredView(source, R.id.btn, "method 'onNextBtnClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNextBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
