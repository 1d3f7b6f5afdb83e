/*
 * Collects search filters for location, age range and height range. On submit it either hands them
 * back to the caller as a result, when launched with from "match", or opens the search results
 * route through ARouter. The location comes back from a selector screen through onActivityResult
 * and is stored as a numeric code in city. The age and height dialogs are RangeSliderDialogs whose
 * confirm button is a RangeFilterListener built with this activity, the dialog and a number that
 * tells the two apart. age and height start as "*" and are sent unchanged if never set.
 */
package cn.norbero.ui.club;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;
import cn.norbero.bean.City;
import cn.norbero.ui.widget.RangeSliderDialog;
import cn.norbero.ui.widget.SettingItem;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.MaterialToolbar;

import app.ui.handlers.JsonUtil;
import app.ui.handlers.NoticeActivity;

import click.RangeFilterListener;

import java.util.ArrayList;
import java.util.List;

public class SearchAct extends NoticeActivity {
    /**
     * The request code for the location selector; onActivityResult handles only results carrying
     * it.
     */
    private static final int REQ_LOCATION = 1;
    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.location_item)
    public SettingItem locationItem;
    @BindView(R.id.age_item) public SettingItem ageItem;
    @BindView(R.id.height_item) public SettingItem heightItem;
    @BindView(R.id.toolbar) public MaterialToolbar toolbar;
    @BindView(R.id.submit_btn)
    public Button submitBtn;

    /**
     * Stays 0 until a location is chosen, and 0 is what gets submitted in that case.
     */
    public int city;
    public String age = "*";
    public String height = "*";
    /**
     * A null list means no range has been chosen yet; the dialogs then open disabled with both
     * thumbs at the ends.
     */
    public List<Float> ageValues, heightValues;

    public String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_act);
        ButterKnife.bind(this, getWindow().getDecorView());

        // This can be null when the extra is absent; onSubmit compares with "match".equals(from),
        // so null falls to the results-screen branch.
        from = getIntent().getStringExtra("from");

        setupToolbar(toolbar, true);
    }

    @OnClick(R.id.location_item)
    public void onLocationItemClick(){
        // navigation with a request code starts the selector for a result, so its reply reaches
        // onActivityResult with REQ_LOCATION.
        ARouter.getInstance().build("/ezdx/LocationSelectorAct").navigation(this, REQ_LOCATION);
    }

    @OnClick(R.id.age_item)
    public void onAgeItemClick(){
        RangeSliderDialog dialog = new RangeSliderDialog(this);
        // The age slider runs from 18 to 60 in steps of 1.
        Float valueFrom = 18.0F;
        Float valueTo = 60.0F;
        Float stepSize = 1.0F;
        List<Float> values = ageValues;
        dialog.titleView.setText("");
        if (valueFrom != null) {
            dialog.sliderView.setValueFrom(valueFrom);
        }
        if (valueTo != null) {
            dialog.sliderView.setValueTo(valueTo);
        }
        dialog.sliderView.setStepSize(stepSize);
        boolean enabled;
        // With no saved range the thumbs go to 18 and 60, and the switch and slider start off; a
        // saved range is restored and both start on.
        if (values == null) {
            ArrayList<Float> list = new ArrayList<>();
            list.add(valueFrom);
            list.add(valueTo);
            dialog.sliderView.setValues(list);
            enabled = false;
        } else {
            dialog.sliderView.setValues(values);
            enabled = true;
        }
        dialog.switchBtn.setChecked(enabled);
        dialog.sliderView.setEnabled(enabled);
        dialog.unit = "";
        // The value label is set from the slider before the dialog opens, so it matches the
        // thumbs.
        dialog.valueView.setText(dialog.getValueText());
        // 1 marks the age dialog and 0 marks the height dialog for the shared listener class.
        RangeFilterListener listener = new RangeFilterListener(this, dialog, 1);
        dialog.dlgBuilder.setPositiveButton("确定", listener);
        dialog.dlgBuilder.show();
    }

    @OnClick(R.id.height_item)
    public void onHeightItemClick(){
        RangeSliderDialog dialog = new RangeSliderDialog(this);
        // The height slider runs from 150 to 200 in steps of 5, giving 11 positions: 150, 155, up
        // to 200.
        Float valueFrom = 150.0F;
        Float valueTo = 200.0F;
        Float stepSize = 5.0F;
        List<Float> values = heightValues;
        dialog.titleView.setText("");
        if (valueFrom != null) {
            dialog.sliderView.setValueFrom(valueFrom);
        }
        if (valueTo != null) {
            dialog.sliderView.setValueTo(valueTo);
        }
        dialog.sliderView.setStepSize(stepSize);
        boolean enabled;
        if (values == null) {
            ArrayList<Float> list = new ArrayList<>();
            list.add(valueFrom);
            list.add(valueTo);
            dialog.sliderView.setValues(list);
            enabled = false;
        } else {
            dialog.sliderView.setValues(values);
            enabled = true;
        }
        dialog.switchBtn.setChecked(enabled);
        dialog.sliderView.setEnabled(enabled);
        dialog.unit = "";
        dialog.valueView.setText(dialog.getValueText());
        RangeFilterListener listener = new RangeFilterListener(this, dialog, 0);
        dialog.dlgBuilder.setPositiveButton("确定", listener);
        dialog.dlgBuilder.show();
    }

    @OnClick(R.id.submit_btn)
    public void onSubmit(){

        // The constant is written first so that a null "from" takes the else branch instead of
        // throwing.
        if ("match".equals(from)) { // match 跳转过来的
            Intent data = new Intent();
            data.putExtra("age", age);
            data.putExtra("height", height);
            data.putExtra("city", city);
            // The caller receives age and height as strings and city as an int.
            setResult(RESULT_OK, data);
        } else {    // 其他入口跳转过来的
            // The extra keys city, age and height match the fields that SearchResultAct's
            // autowired injector reads.
            Postcard postcard = ARouter.getInstance().build("/ezdx/SearchResultAct");
            postcard.getExtras().putInt("city", city);
            postcard.getExtras().putString("age", age);
            postcard.getExtras().putString("height", height);
            postcard.navigation();
        }

        // Called in both branches, so this screen closes after every submit.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent carries no selection, so the current city and footer are kept.
        if (data == null)
            return;

        if (requestCode == REQ_LOCATION) {
            String provinceStr = data.getStringExtra("province");
            String cityStr = data.getStringExtra("city");
            // The selector returns province and city as JSON strings, which are parsed into City
            // objects.
            City province = (City) JsonUtil.fromJson(provinceStr, City.class);
            City cit = (City) JsonUtil.fromJson(cityStr, City.class);

            // 用于查询的省份城市
            city = province.code;
            String name = province.name;
            if (cit != null) {
                city = cit.code;
                name = name + "" + cit.name;
            }
            locationItem.setFooter(name);
        }

    }

}
