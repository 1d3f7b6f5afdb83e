/*
 * Lays product cards out in a horizontal row and tracks which one is selected by product id. set
 * builds one ProductCardView per product and picks a default selection. setSelectedId pushes the
 * selection state to every card, and getSelectedProduct returns the matching Product for payment.
 */
package cn.norbero.ui.membership;

import android.content.Context;
import android.util.AttributeSet;

import cn.norbero.bean.Product;

import click.ActionClickListener;

import util.EmptyChecks;
import util.ToastUtil;

public class ProductCardGroup extends androidx.appcompat.widget.LinearLayoutCompat {
    public Context context;
    public Product[] products;
    public ProductCardView[] cardViews;
    public String selectedId;

    public ProductCardGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(androidx.appcompat.widget.LinearLayoutCompat.HORIZONTAL);
        this.context = context;
    }

    public final void setSelectedId(String id) {
        this.selectedId = id;
        // Reads products and cardViews, whose indexes line up, so set must have run first with a
        // non-empty array.
        for (int i = 0, len = this.products.length; i < len; ++i) {
            if (this.selectedId == products[i].id) {
                cardViews[i].setSelected(true);
            } else {
                cardViews[i].setSelected(false);
            }
        }
    }

    public Product getSelectedProduct() {
        // With no selection, the user is told to pick a product and null is returned. An id that
        // matches no product also gives null.
        if (EmptyChecks.isEmpty(this.selectedId)) {
            ToastUtil.show(this.context, "请选择要购买的产品");
            return null;
        }

        for (int i = 0, len = this.products.length; i < len; ++i) {
            if (this.selectedId.equals(products[i].id)) {
                return products[i];
            }
        }
        return null;
    }

    public void set(Product[] products) {
        // Null or empty input returns early and changes no field.
        if (products == null || products.length <= 0) {
            return;
        }
        this.products = products;

        this.cardViews = new ProductCardView[products.length];

        for (int i = 0, len = products.length; i < len; ++i) {
            ProductCardView productCardView = new ProductCardView(this.getContext(), products[i]);

            productCardView.setOnClickListener(new ActionClickListener(this));

            if (products[i].hotSale == 1) {
                this.selectedId = products[i].id;
            }

            // 没有热销商品时默认选中最后一个
            if (EmptyChecks.isEmpty(this.selectedId)) {
                this.selectedId = products[products.length - 1].id;
            }

            this.cardViews[i] = productCardView;
            this.addView(productCardView);
        }

        this.setSelectedId(this.selectedId);
    }
}
