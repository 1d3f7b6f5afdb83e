/*
 * A RadioGroup that reports the checked button's position counted from 1.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 支付方式：第 1 项为 1，第 2 项为 2，未选为 0
 */
public class PayModeView extends RadioGroup {

    public PayModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPayMode() {
        // With nothing checked, the id is -1, findViewById gives null, indexOfChild gives -1, and
        // the method returns 0.
        return indexOfChild(findViewById(getCheckedRadioButtonId())) + 1;
    }
}
