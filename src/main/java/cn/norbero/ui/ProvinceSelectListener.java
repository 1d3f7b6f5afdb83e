package cn.norbero.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * MyLocationAct's province spinner: the chosen province's cities fill the city spinner.
 */
class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {
	private final MyLocationAct host;

	ProvinceSelectListener(MyLocationAct host) {
		this.host = host;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		host.provinceIndex = position;
		host.updateCityList();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
