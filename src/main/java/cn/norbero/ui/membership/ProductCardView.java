/*
 * Inflates product_card into itself and fills its text views, sale badge and root tag from one
 * Product. Clicks and the selected state are redirected to the inner root layout, so the group can
 * drive them there.
 */
package cn.norbero.ui.membership;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.bean.Product;

public class ProductCardView extends android.widget.FrameLayout {
    @BindView(R.id.root_layout)
    public android.widget.FrameLayout rootLayout;
    @BindView(R.id.duration)
    public androidx.appcompat.widget.AppCompatTextView durationView;
    @BindView(R.id.price)
    public androidx.appcompat.widget.AppCompatTextView priceView;
    @BindView(R.id.sale_info1)
    public androidx.appcompat.widget.AppCompatTextView saleInfo1View;
    @BindView(R.id.sale_info2)
    public androidx.appcompat.widget.AppCompatTextView saleInfo2View;
    @BindView(R.id.sale_badge)
    public View saleBadgeView;
    @BindView(R.id.checkmark_view)
    public View checkmarkView;

    public ProductCardView(Context context, Product product) {
        super(context);
        android.view.LayoutInflater.from(context).inflate(R.layout.product_card, this, true);
        ButterKnife.bind(this, this);
        this.durationView.setText(product.title);
        this.priceView.setText(product.price);
        this.saleInfo1View.setText(product.saleInfo1);
        this.saleInfo2View.setText(product.saleInfo2);
        this.saleInfo1View.setText(product.saleInfo1);
        // The badge is INVISIBLE rather than GONE, so cards with and without it keep the same
        // layout size.
        this.saleBadgeView.setVisibility(product.hotSale == 1 ? View.VISIBLE : View.INVISIBLE);
        // The product id is stored as the tag of the root layout, which is the view that receives
        // clicks.
        this.rootLayout.setTag(product.id);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.rootLayout.setOnClickListener(l);
    }

    @Override
    public void setSelected(boolean selected) {
        this.rootLayout.setSelected(selected);
        // Selection toggles the root's selected state and shows the checkmark. When hidden, the
        // checkmark still keeps its space in the layout.
        this.checkmarkView.setVisibility(selected ? View.VISIBLE : INVISIBLE);
    }
}
