package cn.norbero.ui.membership;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.bean.Product;

/**
 * Card for one product. Clicks and the selected state go to rootLayout, not to this frame.
 */
public class ProductCardView extends android.widget.FrameLayout {
    @BindView
    public android.widget.FrameLayout rootLayout;
    @BindView
    public androidx.appcompat.widget.AppCompatTextView durationView;
    @BindView
    public androidx.appcompat.widget.AppCompatTextView priceView;
    @BindView
    public androidx.appcompat.widget.AppCompatTextView saleInfo1View;
    @BindView
    public androidx.appcompat.widget.AppCompatTextView saleInfo2View;
    @BindView
    public View saleBadgeView;
    @BindView
    public View checkmarkView;

    public ProductCardView(Context context, Product product) {
        super(context);
        // Inflated into this with attachToRoot true, so binding can look the fields up from this.
        android.view.LayoutInflater.from(context).inflate(R.layout.product_card, this, true);
        ButterKnife.bind(this, this);
        this.durationView.setText(product.title);
        this.priceView.setText(product.price);
        this.saleInfo1View.setText(product.saleInfo1);
        this.saleInfo2View.setText(product.saleInfo2);
        this.saleInfo1View.setText(product.saleInfo1);
        // INVISIBLE keeps the badge's space in the layout whether or not the product is hot.
        this.saleBadgeView.setVisibility(product.hotSale == 1 ? View.VISIBLE : View.INVISIBLE);
        // The tag holds the product id, linking a clicked view back to its product.
        this.rootLayout.setTag(product.id);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Listeners go to the inner rootLayout, so the frame itself receives no listener.
        this.rootLayout.setOnClickListener(l);
    }

    @Override
    public void setSelected(boolean selected) {
        this.rootLayout.setSelected(selected);
        // The checkmark stays laid out when hidden, so the card size does not change with
        // selection.
        this.checkmarkView.setVisibility(selected ? View.VISIBLE : INVISIBLE);
    }
}
