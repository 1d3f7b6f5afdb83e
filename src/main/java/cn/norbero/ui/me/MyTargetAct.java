/*
 * Lets the user edit partner requirements: location, age range, height range and minimum income.
 * onCreate seeds the fields from the requirement in BaseApplication.userInfo, fills the row
 * footers and wires each row to a picker. The location picker reports back through
 * onActivityResult with request code 1. save turns the current state into a string map and posts
 * it for the id cached under "userId" in PrefCache, with the response delivered on the main thread
 * through RespObserver. The three any flags decide whether a range or income is sent as its
 * wide-open value.
 */
package cn.norbero.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.request.LoveMePresenter;
import presenter.PresenterCallback;
import app.callback.ErrorSuccessAdapter;
import app.callback.MultiCallbackHost;
import app.ui.handlers.JsonUtil;
import app.ui.handlers.NoticeActivity;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.City;
import cn.norbero.bean.PersonInfo;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.widget.SettingItem;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.MaterialToolbar;

import contract.TargetView;

import listener.TargetClickListener;

import util.AvatarUtil;
import util.ClickGuard;
import util.EmptyChecks;
import util.CityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/ezdx/MyTargetAct")
public class MyTargetAct extends NoticeActivity implements TargetView {
	public static final int DEFAULT_VALUE = 0;
	@BindView(R.id.save_btn) public Button saveBtn;
	@BindView(R.id.toolbar) public MaterialToolbar toolbar;
	@BindView(R.id.location_item) public SettingItem locationItem;
	@BindView(R.id.age_item) public SettingItem ageItem;
	@BindView(R.id.height_item) public SettingItem heightItem;
	@BindView(R.id.income_item) public SettingItem incomeItem;
	/**
	 * True means no limit. They start true, so a user with no stored requirement sends the
	 * wide-open values from save.
	 */
	public boolean ageAny = true, heightAny = true, incomeAny = true;
	/**
	 * Only incomeLevel is initialised to -1; the other ints start at 0 until onCreate loads a
	 * requirement, which then uses -1 to mark an absent value.
	 */
	public int heightFrom, heightTo, ageFrom, ageTo, cityCode, incomeValue, incomeLevel = -1;
	/**
	 * Each list holds the lower bound at index 0 and the upper bound at index 1. A list stays null
	 * while its any flag is true.
	 */
	public List<Float> ageRange, heightRange;
	public int locationCode;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_target_target);
		ButterKnife.bind(this, getWindow().getDecorView());
		setupToolbar(toolbar, true);

		PersonInfo personInfo = BaseApplication.userInfo;
		PersonInfo.RequirementBean requirementBean = personInfo != null ? personInfo.getRequirement() : null;
		if (requirementBean != null) {
			// An empty city becomes -1; city text that is not numeric makes Integer.parseInt throw
			// NumberFormatException.
			this.cityCode = EmptyChecks.isEmpty(requirementBean.getCity()) ? -1 : Integer.parseInt(requirementBean.getCity());
			this.ageFrom = requirementBean.getAgefrom() == null ? -1 : requirementBean.getAgefrom();
			this.ageTo = requirementBean.getAgeto() == null ? -1 : requirementBean.getAgeto();
			this.heightFrom = requirementBean.getHeightfrom() == null ? -1 : requirementBean.getHeightfrom();
			this.heightTo = requirementBean.getHeightto() == null ? -1 : requirementBean.getHeightto();
			this.incomeValue = requirementBean.getIncome() == null ? -1 : requirementBean.getIncome();
			// A range counts as unlimited when either end fails the validity check in AvatarUtil.
			ageAny = !AvatarUtil.isValidAge(ageFrom) || !AvatarUtil.isValidAge(ageTo);
			heightAny = !AvatarUtil.isValidHeight(heightFrom) || !AvatarUtil.isValidHeight(heightTo);
			// Incomes under 5000, including the -1 used for a missing value, mean no income limit.
			// For example, 3000 is treated as any, while 8000 becomes incomeLevel.
			incomeAny = incomeValue < 5000;
			this.locationCode = cityCode;
			if (!ageAny) {
				ageRange = new ArrayList<Float>();
				ageRange.add(Float.valueOf(ageFrom));
				ageRange.add(Float.valueOf(ageTo));
			}
			if (!heightAny) {
				heightRange = new ArrayList<Float>();
				heightRange.add(Float.valueOf(heightFrom));
				heightRange.add(Float.valueOf(heightTo));
			}
			if (!incomeAny) incomeLevel = incomeValue;
			// The footer keeps its layout text when CityUtil has no name for the code.
			String addr = CityUtil.getCityName(locationCode);
			if (addr != null) locationItem.setFooter(addr);
			updateAgeFooter();
			updateHeightFooter();
			updateIncomeFooter();
		}

		locationItem.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Request code 1 is the code onActivityResult checks before reading the picked
				// province and city.
				ARouter.getInstance().build("/ezdx/LocationSelectorAct").navigation(MyTargetAct.this, 1);
			}
		});

		ageItem.setOnClickListener(new TargetClickListener(this, 0));//年龄
		heightItem.setOnClickListener(new TargetClickListener(this, 1));//身高
		incomeItem.setOnClickListener(new TargetClickListener(this, 2));//收入
	}

	@OnClick(R.id.save_btn) public void save() {
		HashMap<String, String> requiredMatch = new HashMap<>();
		// Bounds are rounded to whole numbers, so a range of 25.0 and 30.0 becomes "25-30".
		// "0-999" means no limit and is also sent when the list is null or does not hold exactly
		// two entries.
		String age = ageAny ? "0-999" : ageRange != null && ageRange.size() == 2 ? Math.round(ageRange.get(0)) + "-" + Math.round(ageRange.get(1)) : "0-999";
		String height = heightAny ? "0-999" : heightRange != null && heightRange.size() == 2 ? Math.round(heightRange.get(0)) + "-" + Math.round(heightRange.get(1)) : "0-999";
		// Income is sent as "0" when it is unlimited or no positive level was chosen.
		String income = incomeAny ? "0" : incomeLevel > 0 ? String.valueOf(incomeLevel) : "0";

		int areaCode = locationCode;
		// A location is added only for a positive code, so the -1 from an empty stored city is
		// left out.
		if (areaCode > 0) requiredMatch.put("", String.valueOf(areaCode));
		requiredMatch.put("age", age);
		requiredMatch.put("height", height);
		requiredMatch.put("income", income);
		LoveMePresenter presenter = new LoveMePresenter(this);
		MultiCallbackHost model = presenter.model;
		PresenterCallback callback = new PresenterCallback(presenter);
		MultiCallbackHost host = (MultiCallbackHost) model;
		// The request runs on the io scheduler and its result is observed on the main thread,
		// where RespObserver passes it to ErrorSuccessAdapter with the presenter's model and
		// callback.
		NetworkMgr.getRequest().updateRequirement((Integer) PrefCache.get("userId"), requiredMatch)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RespObserver(new ErrorSuccessAdapter(host, callback)));
	}

	@Override public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Always returns true after enabling the button; onActivityResult calls it once a new location
	 * is picked.
	 */
	public final boolean enableSaveBtn() {
		saveBtn.setEnabled(true);
		return true;
	}

	/**
	 * Shows "min-max" only when age is limited and both ends pass the validity check; otherwise it
	 * clears the footer. ageRange must hold two entries, e.g. [22.0, 28.0] shows "22-28". intValue
	 * truncates, while save rounds.
	 */
	public final void updateAgeFooter() {
		String footer = "";
		if (!ageAny && ageRange != null) {
			int min = ageRange.get(0).intValue();
			int max = ageRange.get(1).intValue();
			if (AvatarUtil.isValidAge(min) && AvatarUtil.isValidAge(max))
				footer = min + "-" + max + "";
		}
		ageItem.setFooter(footer);
	}

	/**
	 * Height uses the same rule: [160.0, 175.0] shows "160-175", and anything else gives an empty
	 * footer.
	 */
	public final void updateHeightFooter() {
		String footer = "";
		if (!heightAny && heightRange != null) {
			int min = heightRange.get(0).intValue();
			int max = heightRange.get(1).intValue();
			if (AvatarUtil.isValidHeight(min) && AvatarUtil.isValidHeight(max))
				footer = min + "-" + max + "";
		}
		heightItem.setFooter(footer);
	}

	public final void updateIncomeFooter() {
		String footer = "";
		// The footer gets text from ClickGuard.formatIncome only for a limited, positive income
		// level.
		if (!incomeAny && incomeLevel > 0) footer = ClickGuard.formatIncome(incomeLevel);
		incomeItem.setFooter(footer);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning without result data leaves the current location unchanged.
		if (data == null) {
			return;
		}
		if (requestCode == 1) {
			String sp = data.getStringExtra("province");
			String ct = data.getStringExtra("city");
			City province = (City) JsonUtil.fromJson(sp, City.class);
			City city = (City) JsonUtil.fromJson(ct, City.class);
			// Province and city arrive as JSON strings, and the city, when present, overrides the
			// province code. Picking a province with code P and a city with code C stores C and
			// shows the province name followed by the city name.
			locationCode = province.code;
			String address = province.name;
			if (city != null) {
				locationCode = city.code;
				address += "" + city.name;
			}
			locationItem.setFooter(address);
			enableSaveBtn();
		}
	}
}
