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
 * Picks a range. selectMode 1 height (100 to 250 cm) and 2 age (18 to 99), preselected by the extras
 * min and max, answer the values chosen as min and max (PerfectTermsAct). selectMode 2017 age, 2016
 * height and 2004 weight pick from a pair of value lists (the search_value_min/max arrays, "0" and
 * "999" shown as 不限) and answer the places chosen as spFilterMin and spFilterMax (SearchFilterAct).
 */
public class ChoiceMyinfoAct extends BaseAct implements OnClickListener {
	private Spinner minSpinner;
	private Spinner maxSpinner;
	private int mode;
	/** The value at place 0 in modes 1 and 2. */
	private int first;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choice_range);
		mode = getIntent().getIntExtra("selectMode", 2017);
		minSpinner = (Spinner) findViewById(R.id.choice_sp_min);
		maxSpinner = (Spinner) findViewById(R.id.choice_sp_max);
		if (mode == 1 || mode == 2) {
			((TextView) findViewById(R.id.tv_title)).setText(mode == 1 ? "身高(厘米)" : "年龄(岁)");
			first = mode == 1 ? 100 : 18;
			String[] values = new String[(mode == 1 ? 250 : 99) - first + 1];
			for (int i = 0; i < values.length; i++) {
				values[i] = String.valueOf(first + i);
			}
			fill(minSpinner, values);
			fill(maxSpinner, values);
			int min = getIntent().getIntExtra("min", first) - first;
			int max = getIntent().getIntExtra("max", first + values.length - 1) - first;
			minSpinner.setSelection(min >= 0 && min < values.length ? min : 0);
			maxSpinner.setSelection(max >= 0 && max < values.length ? max : values.length - 1);
		} else {
			((TextView) findViewById(R.id.tv_title)).setText(mode == 2017 ? "年龄" : mode == 2016 ? "身高" : "体重");
			fill(minSpinner, getResources().getStringArray(mode == 2017 ? R.array.age_search_value_min
					: mode == 2016 ? R.array.height_search_value_min : R.array.weight_search_value_min));
			fill(maxSpinner, getResources().getStringArray(mode == 2017 ? R.array.age_search_value_max
					: mode == 2016 ? R.array.height_search_value_max : R.array.weight_search_value_max));
		}
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setOnClickListener(this);
	}

	private void fill(Spinner spinner, String[] values) {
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
			if (mode == 1 || mode == 2) {
				setResult(RESULT_OK, new Intent().putExtra("min", first + minSpinner.getSelectedItemPosition())
						.putExtra("max", first + maxSpinner.getSelectedItemPosition()));
			} else {
				setResult(RESULT_OK, new Intent().putExtra("spFilterMin", minSpinner.getSelectedItemPosition())
						.putExtra("spFilterMax", maxSpinner.getSelectedItemPosition()));
			}
		}
		finish();
	}
}
