/*
 * Lists the provinces from CityUtil.getProvinces() and turns each entry into a City whose code is
 * the key times 10000. Tapping a row returns RESULT_OK with that City as JSON in the "province"
 * extra, then finishes. provinces and names are filled in the same loop, so a row position indexes
 * provinces directly.
 */
package cn.norbero.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.R;
import cn.norbero.bean.City;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.gson.Gson;

import app.ui.handlers.NoticeActivity;

import util.CityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/ezdx/LocationSelectorAct")
public class LocationSelectorAct extends NoticeActivity {
	@BindView(R.id.toolbar) public MaterialToolbar toolbar;
	@BindView(R.id.list_view) public ListView listView;

	public final List<City> provinces = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_location_selector);
		// Binding has to come before setupToolbar, because toolbar is null until it is bound.
		ButterKnife.bind(this, getWindow().getDecorView());
		setupToolbar(toolbar, true);

		List<String> names = new ArrayList<>();
		// Rows follow the map's iteration order.
		for (Map.Entry<Integer, String> entry : CityUtil.getProvinces().entrySet()) {
			City province = new City();
			// For example, a key of 11 gives a code of 110000.
			province.code = entry.getKey() * 10000;
			province.name = entry.getValue();
			provinces.add(province);
			names.add(province.name);
		}
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 只选到省级，city 留空
				Intent data = new Intent();
				// Only the province is sent. Gson writes all of City's serialised fields, and
				// those left unset keep their defaults.
				data.putExtra("province", new Gson().toJson(provinces.get(position)));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
}
