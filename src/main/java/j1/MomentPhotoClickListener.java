package j1;

import android.view.View;

import cn.norbero.ui.discover.MomentItemView;

/**
 * Opens the photo at index of the moment shown by the item.
 */
public class MomentPhotoClickListener implements View.OnClickListener {
    public final MomentItemView itemView;
    public final int index;

    public MomentPhotoClickListener(MomentItemView itemView, int index) {
        this.itemView = itemView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        itemView.openPhoto(index);
    }
}
