package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norbero.R;

/**
 * Picks a range from a pair of value lists: selectMode 2017 age, 2016 height, 2004 weight (the
 * search_value_min/max arrays, "0" and "999" shown as 不限). Answers the places chosen as
 * spFilterMin and spFilterMax.
 */
public class ChoiceMyinfoAct extends BaseAct implements OnClickListener {
	private Spinner minSpinner;
	private Spinner maxSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choice_range);
		int mode = getIntent().getIntExtra("selectMode", 2017);
		((TextView) findViewById(R.id.tv_title)).setText(mode == 2017 ? "年龄" : mode == 2016 ? "身高" : "体重");
		minSpinner = (Spinner) findViewById(R.id.choice_sp_min);
		maxSpinner = (Spinner) findViewById(R.id.choice_sp_max);
		fill(minSpinner, mode == 2017 ? R.array.age_search_value_min : mode == 2016 ? R.array.height_search_value_min
				: R.array.weight_search_value_min);
		fill(maxSpinner, mode == 2017 ? R.array.age_search_value_max : mode == 2016 ? R.array.height_search_value_max
				: R.array.weight_search_value_max);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
	}

	private void fill(Spinner spinner, int array) {
		String[] values = getResources().getStringArray(array);
		for (int i = 0; i < values.length; i++) {
			if ("0".equals(values[i]) || "999".equals(values[i])) {
				values[i] = "不限";
			}
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_right, values);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		spinner.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_right) {
			setResult(RESULT_OK, new Intent().putExtra("spFilterMin", minSpinner.getSelectedItemPosition())
					.putExtra("spFilterMax", maxSpinner.getSelectedItemPosition()));
		}
		finish();
	}
}
