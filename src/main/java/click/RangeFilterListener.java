/*
 * Copies the values picked in a range slider dialog to a search screen when the dialog's button is
 * pressed. Mode 0 updates the height filter and any other mode updates the age filter. Each branch
 * reads the dialog's values into the SearchAct list, stores the raw range as a "min-max" string
 * and sets the matching item's footer to a label for display.
 */
package click;

import android.content.DialogInterface;

import cn.norbero.ui.club.SearchAct;
import cn.norbero.ui.widget.RangeSliderDialog;

import java.util.List;
import java.util.Objects;

import util.AvatarUtil;

public final class RangeFilterListener implements DialogInterface.OnClickListener {
    public final SearchAct search;
    public final RangeSliderDialog dialog;
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String str;
        // The which argument is never read; only mode picks the branch.
        switch (mode) {
            case 0: {
                SearchAct search = this.search;
                RangeSliderDialog dialog = this.dialog;
                int noValue = SearchAct.DEFAULT_VALUE;
                Objects.requireNonNull(search);
                // When the list is not null it must hold at least two entries: index 0 is the
                // lower end and index 1 the upper end.
                search.heightValues = dialog.getValues();
                if (search.heightValues != null) {
                    int number = search.heightValues.get(0).intValue();
                    int number2 = search.heightValues.get(1).intValue();
                    // The raw range is stored even when the ends fail validation, e.g. 150 and 190
                    // give "150-190"; only the footer falls back.
                    search.height = number + "-" + number2;
                    // The footer shows the range with a fixed suffix only when both ends pass the
                    // check; otherwise it shows the placeholder text.
                    if (AvatarUtil.isValidHeight(number) && AvatarUtil.isValidHeight(number2)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(number);
                        sb.append("-");
                        sb.append(number2);
                        sb.append("\u5398\u7c73");
                        str = sb.toString();
                    } else {
                        str = "不限";
                    }
                    search.heightItem.setFooter(str);
                    return;
                }
                // With no values the footer shows the placeholder, and the stored height string
                // keeps whatever it held before.
                str = "不限";
                search.heightItem.setFooter(str);
                return;
            }
            default: {
                SearchAct search = this.search;
                RangeSliderDialog dialog = this.dialog;
                int noValue = SearchAct.DEFAULT_VALUE;
                Objects.requireNonNull(search);
                search.ageValues = dialog.getValues();
                // Same steps as the height branch, using the age fields and the age check.
                if (search.ageValues != null) {
                    int number = search.ageValues.get(0).intValue();
                    int number2 = search.ageValues.get(1).intValue();
                    search.age = number + "-" + number2;
                    if (AvatarUtil.isValidAge(number) && AvatarUtil.isValidAge(number2)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(number);
                        sb.append("-");
                        sb.append(number2);
                        sb.append("\u5c81");
                        str = sb.toString();
                    } else {
                        str = "不限";
                    }
                    search.ageItem.setFooter(str);
                    return;
                }
                str = "不限";
                search.ageItem.setFooter(str);
                return;
            }
        }
    }


    public RangeFilterListener(SearchAct searchAct, RangeSliderDialog rangeSliderDialog, int mode) {
        this.mode = mode;
        this.search = searchAct;
        this.dialog = rangeSliderDialog;
    }

}
