/*
 * Edits one partner requirement per instance. Mode 2 shows a fixed income list. Modes 0 and 1 open
 * a range slider for age (18–99) or height (100–250), with a switch for "any". After each choice
 * the activity's matching field and "any" flag are updated, its footer is redrawn, and saving is
 * enabled.
 */
package listener;

import android.view.View;

import cn.norbero.ui.me.MyTargetAct;
import cn.norbero.ui.widget.RangeSliderDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Arrays;
import java.util.List;

import util.ClickGuard;

/**
 * 择偶要求选择：mode 0 年龄，1 身高，2 收入
 */
public class TargetClickListener implements View.OnClickListener {
    /**
     * Income steps offered in order. The entry 0 is shown as "不限" instead of a formatted amount.
     */
    public static final int[] INCOMES = {0, 5000, 8000, 10000, 20000};
    public final MyTargetAct act;
    public final int mode;

    public TargetClickListener(MyTargetAct act, int mode) {
        this.act = act;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        if (mode == 2) {
            String[] items = new String[INCOMES.length];
            for (int i = 0; i < items.length; i++) {
                items[i] = INCOMES[i] == 0 ? "不限" : ClickGuard.formatIncome(INCOMES[i]);
            }
            new MaterialAlertDialogBuilder(act).setItems(items, (dialog, which) -> {
                act.incomeLevel = INCOMES[which];
                // Only the first entry, 0, is below 5000, so picking it marks income as
                // unrestricted.
                act.incomeAny = act.incomeLevel < 5000;
                act.updateIncomeFooter();
                act.enableSaveBtn();
            }).show();
            return;
        }
        RangeSliderDialog dialog = new RangeSliderDialog(act);
        // Any mode other than 0 edits height.
        List<Float> values = mode == 0 ? act.ageRange : act.heightRange;
        float from = mode == 0 ? 18 : 100;
        float to = mode == 0 ? 99 : 250;
        dialog.sliderView.setValueFrom(from);
        dialog.sliderView.setValueTo(to);
        dialog.sliderView.setStepSize(1);
        // A null stored range shows the full span, turns the switch off and disables the slider.
        // For example, unset age shows 18 to 99.
        dialog.sliderView.setValues(values != null ? values : Arrays.asList(from, to));
        dialog.switchBtn.setChecked(values != null);
        dialog.sliderView.setEnabled(values != null);
        dialog.valueView.setText(dialog.getValueText());
        dialog.dlgBuilder.setPositiveButton("确定", (d, which) -> {
            if (mode == 0) {
                act.ageRange = dialog.getValues();
                // A null result from the dialog marks the requirement as unrestricted.
                act.ageAny = act.ageRange == null;
                act.updateAgeFooter();
            } else {
                act.heightRange = dialog.getValues();
                act.heightAny = act.heightRange == null;
                act.updateHeightFooter();
            }
            act.enableSaveBtn();
        }).show();
    }
}
