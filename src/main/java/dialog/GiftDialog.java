package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 以给定 View 为内容的底部弹窗
 */
public class GiftDialog extends BottomSheetDialogFragment {
    public View contentView;

    /** The one that Android restores after a recreation: its view is gone, so it closes. */
    public GiftDialog() {
    }

    public GiftDialog(View contentView, int theme) {
        this.contentView = contentView;
        setStyle(STYLE_NORMAL, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return contentView;
    }
}
