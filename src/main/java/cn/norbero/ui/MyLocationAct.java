/*
 * Lets the user pick a province and then a city from two spinners, and returns the choice to the
 * caller as a result intent. onCreate fills the province spinner and builds the city list through
 * updateCityList. It then preselects a stored location with selectLocation, chosen by the "type"
 * extra. The shared provinceIndex field decides which slice of the city array updateCityList
 * shows, so it must be set before that call.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norbero.AppConfig;
import cn.norbero.R;
import util.AreaUtils;

public class MyLocationAct extends BaseAct implements View.OnClickListener {
	Spinner citySpinner;
	/**
	 * Index into the province arrays; updateCityList reads it to choose which cities to list.
	 */
	int provinceIndex = 0;

	private Spinner provinceSpinner;

	/**
	 * Preselects both spinners. If isCityInProvince rejects cityId for defCityId, defCityId is
	 * used as the city as well.
	 */
	private void selectLocation(int cityId, int defCityId) {
		if (!AreaUtils.isCityInProvince(cityId, defCityId)) {
			cityId = defCityId;
		}
		// A lookup result of -9999999 falls back to the first province.
		provinceIndex = AreaUtils.getProvinceIndex(this, defCityId);
		if (provinceIndex == -9999999) {
			provinceIndex = 0;
		}
		provinceSpinner.setSelection(provinceIndex);
		// Rebuilt here so the city spinner matches the province just selected before any city
		// index is applied to it.
		updateCityList();
		int index = AreaUtils.getCityIndex(this, cityId);
		// The city index is applied only when it lies inside the rebuilt list; for example, index
		// 5 is skipped for a province with 4 cities.
		if (index >= 0 && index <= citySpinner.getCount() - 1) {
			citySpinner.setSelection(index);
			// The same index also goes to the handler as arg1 of message 0, delivered 500 ms
			// later.
			Message msg = handler.obtainMessage(0, index, 0);
			handler.sendMessageDelayed(msg, 500);
		}
	}

	/**
	 * 根据省编号更新城市列表
	 */
	final void updateCityList() {
		String[] arrCity = getResources().getStringArray(R.array.lst_city);
		int[] cityOffset = getResources().getIntArray(R.array.city_offset);
		// An index outside the offset table leaves the current city list unchanged.
		if (provinceIndex < 0 || provinceIndex >= cityOffset.length) {
			return;
		}
		// city_offset holds each province's first position in lst_city, and the last province runs
		// to the end of lst_city. With offsets {0, 3, 7} and 10 cities, index 1 yields cities 3 to
		// 6 and index 2 yields cities 7 to 9.
		int begin = cityOffset[provinceIndex];
		int end;
		if ((provinceIndex + 1) == cityOffset.length) {
			end = arrCity.length;
		} else {
			end = cityOffset[provinceIndex + 1];
		}
		String[] items = new String[end - begin];
		for (int i = 0; i < end - begin; i++) {
			items[i] = arrCity[begin + i];
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.item_sppiner_list, items);
		citySpinner.setAdapter(null);
		citySpinner.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.imgBtnBack:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btnTopRight:
			intent = new Intent();
			int[] provinceId = getResources().getIntArray(R.array.province_id);
			int provinceIndex = provinceSpinner.getSelectedItemPosition();
			int cityIndex = citySpinner.getSelectedItemPosition();
			// City position 0 gives a label with the province name alone; otherwise the label is
			// the province, a dash, the city and a trailing space.
			if (cityIndex == 0) {
				intent.putExtra("place", provinceSpinner.getSelectedItem() + "");
			} else {
				intent.putExtra("place", provinceSpinner.getSelectedItem() + "—"
						+ citySpinner.getSelectedItem() + " ");
			}
			// Spinner positions are turned into ids: the province through the province_id array,
			// and the city through AreaUtils.getCityId.
			intent.putExtra("sProvince", provinceId[provinceIndex]);
			intent.putExtra("sCity", AreaUtils.getCityId(MyLocationAct.this, provinceIndex, cityIndex));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_location);
		handler = new LocationHandler(MyLocationAct.this);
		Button btnTopRight = (Button) findViewById(R.id.btnTopRight);
		btnTopRight.setOnClickListener(this);
		btnTopRight.setText("保存");
		View back = findViewById(R.id.imgBtnBack);
		back.setOnClickListener(this);

		provinceSpinner = (Spinner) findViewById(R.id.spnProvince);
		String[] arrProvince = getResources().getStringArray(R.array.lst_province);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_sppiner_list, arrProvince);
		provinceSpinner.setAdapter(adapter);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSelectListener(this));

		citySpinner = (Spinner) findViewById(R.id.spnCity);
		updateCityList();

		TextView textv1 = (TextView) findViewById(R.id.top_text);
		TextView textv2 = (TextView) findViewById(R.id.myloc_richtext);

		Intent intent = getIntent();
		// Type 1 preselects the stored residence; any other or missing type preselects the native
		// place, whose province is derived from the native city id.
		if (intent != null && intent.getIntExtra("type", 0) == 1) {
			textv1.setText("居住地");
			textv2.setText("选择居住地，便于迅速约见!");
			selectLocation(AppConfig.city, AppConfig.province);
		} else {
			textv1.setText("籍贯");
			textv2.setText("籍贯对征婚来说挺重要的!");
			selectLocation(AppConfig.nativeCity, AreaUtils.getProvinceId(AppConfig.nativeCity));
		}
	}
}
