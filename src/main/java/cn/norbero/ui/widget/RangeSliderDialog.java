/*
 * Builds a dialog view of a title, a switch, a value text and a range slider. The switch turns the
 * slider on or off, and off means "no limit". Changes to either the switch or the slider refresh
 * the value text through getValueText, which reads getValues. Callers fill the views through the
 * public fields and show the dialog from dlgBuilder.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.List;

/**
 * 范围选择对话框，开关关闭为不限
 */
public class RangeSliderDialog {
    public TextView titleView;
    public TextView valueView;
    public SwitchMaterial switchBtn;
    public RangeSlider sliderView;
    /**
     * Appended only after the upper bound, and empty by default.
     */
    public String unit = "";
    public MaterialAlertDialogBuilder dlgBuilder;

    public RangeSliderDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        switchBtn = new SwitchMaterial(context);
        sliderView = new RangeSlider(context);
        layout.addView(titleView);
        layout.addView(switchBtn);
        layout.addView(valueView);
        layout.addView(sliderView);
        // The listeners fire only on changes, so valueView stays empty until the switch or the
        // slider first changes.
        switchBtn.setOnCheckedChangeListener((button, checked) -> {
            sliderView.setEnabled(checked);
            valueView.setText(getValueText());
        });
        sliderView.addOnChangeListener((slider, value, fromUser) -> valueView.setText(getValueText()));
        dlgBuilder = new MaterialAlertDialogBuilder(context).setView(layout);
    }

    public List<Float> getValues() {
        // Null stands for "no limit". Otherwise these are the slider's live values.
        return switchBtn.isChecked() ? sliderView.getValues() : null;
    }

    public String getValueText() {
        List<Float> values = getValues();
        // For example, values [18.0, 30.7] with unit "cm" give "18-30cm", because intValue
        // truncates. The slider must hold at least two values, or get(1) throws.
        return values == null ? "不限" : values.get(0).intValue() + "-" + values.get(1).intValue() + unit;
    }
}
