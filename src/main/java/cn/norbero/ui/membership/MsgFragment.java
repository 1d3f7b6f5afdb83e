/*
 * Shows the products passed in the "products" argument as a ProductCardGroup, and starts payment
 * for the selected one when the button is pressed. The array is read in onCreate, then handed to
 * the card group once the view is inflated and bound.
 */
package cn.norbero.ui.membership;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.Product;

import app.ui.handlers.NoticeActivity;

import pay.PayHelper;

public class MsgFragment extends androidx.fragment.app.Fragment {
    @BindView(R.id.productGroup)
    public ProductCardGroup productCardGroup;

    public Product[] products;

    public MsgFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // products stays null when the arguments are null, and ProductCardGroup.set then returns without
        // adding cards.
        if (getArguments() != null) {
            Parcelable[] parcelables = getArguments().getParcelableArray("products");
            if (parcelables != null) {
                // getParcelableArray returns Parcelable[], so the elements are copied into a
                // Product[]. An element that is not a Product makes the copy throw
                // ArrayStoreException.
                products = Arrays.copyOf(parcelables, parcelables.length, Product[].class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.product_msg_fragment, container, false);
        // Binding must come before set, because set is called on the productCardGroup field that
        // binding assigns.
        ButterKnife.bind(this, view);
        productCardGroup.set(products);
        return view;
    }

    @OnClick
    public void onNextBtnClick() {
        NoticeActivity activity = (NoticeActivity) getActivity();
        // As VipFragment does: getSelectedProduct may show a toast and give null, passed on as is.
        PayHelper.startPay(activity, productCardGroup.getSelectedProduct());
    }
}
