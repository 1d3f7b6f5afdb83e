/*
 * Shows and edits the signed-in user's detailed profile. onCreate binds each spinner to a string
 * array, fills the form from the static AppConfig values and may schedule a gift dialog. onResume
 * fetches the self-introduction text over the network and refreshes the nickname and the
 * phone-binding button. Saving reads every field back into a UserInfo, checks birthday, height and
 * weight, drops values equal to AppConfig and sends the rest with ProfileRequest2. Network
 * callbacks never touch views directly: they post message codes to ProfileHandler, which shows
 * toasts or updates views on the thread that created it.
 */
package cn.norbero.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norbero.http.HttpRequest;
import request.ProfileRequest;
import request.ProfileRequest2;
import cn.norbero.http.HttpResponse;
import request.ProfileResult;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.ds.UserInfo;
import cn.norbero.ui.me.MyIntroduceAct;
import cn.norbero.ui.me.MyNicknameAct;
import cn.norbero.ui.widget.GiftDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import log.Logger;
import util.AgeFormatter;
import util.AreaUtils;

/**
 * ARouter can open this activity by this path string, without a class reference.
 */
@Route(path = "/ezdx/MyDetailAct")
public class MyDetailAct extends BaseAct implements OnClickListener {

	/**
	 * Callback run by notifyListeners; onCreate triggers it once each time this screen is created.
	 */
	public interface ChangeListener {
		void onChanged();
	}

	/**
	 * Shared by every instance and guarded by synchronizing on the list itself. Registered objects
	 * stay reachable from this static list until they are removed.
	 */
	private static List<ChangeListener> listeners = new ArrayList<ChangeListener>();

	private Spinner educationSpinner, constellationSpinner, bloodSpinner, incomeSpinner, careerSpinner;

	private Spinner marriageSpinner, houseSpinner, carSpinner, childSpinner,charmPart;

	private Spinner nationSpinner;
	private EditText heightInput, weightInput,qqInput,wechatInput;

	private TextView birthdayText, locationText, nativeLocationText;

	

	private Button leftButton, rightButton, saveButton, bindPhoneButton;

	private TextView userNameText, userIdText,feelingText;

	 /**
	  * province, city and nativeCity are the ids that saveProfile sends. They start from AppConfig
	  * when the activity is constructed and change only through onActivityResult or the city
	  * correction in fillForm. nativeProvince and locationProvince are positions in
	  * R.array.lst_province, not ids.
	  */
	 private int nativeProvince = 0;
	 private int nativeCity = AppConfig.nativeCity;
	 private int province = AppConfig.province;
	 private int city = AppConfig.city;
	 private int locationProvince = 0;

	/**
	 * Message codes handled by ProfileHandler. The two *_FILLED location codes also serve as
	 * request codes for startActivityForResult and are matched in onActivityResult.
	 */
	private static final int FEELING_FILLED = 1622;
	private static final int SHOW_DIALOG = 1623;
	private static final int ADD_NATIVELOCATION_FILLED = 1620;
	private static final int ADD_LOCATION_FILLED = 1621;
	private static final int SAVE_SUCCESS = 1613;
	private static final int SAVE_REFUSED = 1614;
	private static final int SAVE_FAILED = 1615;
	private static final int PROFILE_EXCEPTION = 1617;
	private static final int SAVE_RUNNING = 1618;

	private ProfileRequest profileRequest;	
	/**
	 * The save request most recently started, if any. A new save cancels it before replacing it.
	 */
	private ProfileRequest2 saveRequest = null;
	private String phoneNum = null;
	private Spinner  withParentSpinner,wantChildSpinner,remoteSpinner,sexFirstSpinner;	
	/**
	 * One flag per entry of R.array.hobby and R.array.mold, sized in onCreate. Index i maps to
	 * code i+1 in the stored comma list, and the choice dialogs write into these arrays directly.
	 */
	private boolean[] hobbySelected,moldSelected;
	private TextView hobbyText,moldText;
	private Button hobbyButton,moldButton;
	private AppCompatCheckBox smokeCheck,wineCheck;
	
	private DatePickerDialog datePickerDialog;
	/**
	 * Picker defaults. fillForm and showBirthdayPicker clamp them, and dateSetListener stores the
	 * picked date with a 1-based month.
	 */
	private int birthYear,birthMonth,birthDay;
	/**
	 * Introduction text from the latest profile fetch. It is null until the first onSuccess, so
	 * MyIntroduceAct receives null if opened before then.
	 */
	private String feelingValue;

	private DatePickerDialog.OnDateSetListener dateSetListener =new DatePickerDialog.OnDateSetListener()
	{
		public void onDateSet(DatePicker view,int year,int monthOfYear,int dayOfMonth)
		{
			birthYear = year;
			// DatePicker months are 0-based, so picking January (0) stores 1 and shows a date such
			// as 1995-01-05.
			birthMonth = monthOfYear+1;
			birthDay = dayOfMonth;
			birthdayText.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", birthYear,birthMonth,birthDay));
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_mydetail);
		applyStatusBarPadding();
		// Created on the UI thread, so every message posted by network callbacks is handled there.
		// It must be assigned before the delayed SHOW_DIALOG below and before onResume starts the
		// profile fetch.
		handler = new ProfileHandler();
		/**
		 * 设置标题
		 */

		leftButton = (Button) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.btn_right);
		((Button) findViewById(R.id.btn_right)).setText("保存");

		rightButton.setOnClickListener(this);
		
		saveButton = (Button) findViewById(R.id.mydetail_btn_save_bottom);
		saveButton.setOnClickListener(this);
		bindPhoneButton = (Button) findViewById(R.id.mydetail_btn_bindphone);
		bindPhoneButton.setOnClickListener(this);

		((TextView)findViewById(R.id.tv_title)).setText("更新资料");

		userNameText = (TextView) findViewById(R.id.mydetail_tv_user_name);
		findViewById(R.id.mydetail_ll_location).setOnClickListener(this);
		locationText = (TextView) findViewById(R.id.tv_mydetail_location);
		findViewById(R.id.mydetail_ll_nativeLocation).setOnClickListener(this);
		nativeLocationText = (TextView) findViewById(R.id.tv_mydetail_nativeLocation);

		birthdayText = (TextView) findViewById(R.id.mydetail_tv_birthday);
		findViewById(R.id.mydetail_ll_birthday).setOnClickListener(this);
		findViewById(R.id.mydetail_ll_feeling).setOnClickListener(this);
		feelingText = (TextView) findViewById(R.id.mydetail_tv_feeling);

		educationSpinner = (Spinner) findViewById(R.id.mydetail_sp_edu);
		ArrayAdapter<CharSequence> cs_adapter = ArrayAdapter.createFromResource(this, R.array.edu, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		educationSpinner.setAdapter(cs_adapter);

		constellationSpinner = (Spinner) findViewById(R.id.mydetail_sp_constellation);
		ArrayAdapter<CharSequence> con_adapter = ArrayAdapter.createFromResource(this, R.array.constellation, R.layout.spinner_item_right);
		con_adapter.setDropDownViewResource(R.layout.spinner_item);
		constellationSpinner.setAdapter(con_adapter);

		heightInput = (EditText) findViewById(R.id.mydetail_ed_height);
		weightInput = (EditText) findViewById(R.id.mydetail_ed_weight);
		heightInput.setOnClickListener(this);
		weightInput.setOnClickListener(this);
		qqInput = (EditText) findViewById(R.id.mydetail_ed_qq);
		wechatInput = (EditText) findViewById(R.id.mydetail_ed_wechat);
		
		

		bloodSpinner = (Spinner) findViewById(R.id.mydetail_sp_blood);
		cs_adapter = ArrayAdapter.createFromResource(this, R.array.blood, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		bloodSpinner.setAdapter(cs_adapter);

		incomeSpinner = (Spinner) findViewById(R.id.mydetail_sp_income);
		cs_adapter = ArrayAdapter.createFromResource(this, R.array.income, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		incomeSpinner.setAdapter(cs_adapter);

		careerSpinner = (Spinner) findViewById(R.id.mydetail_sp_career);
		cs_adapter = ArrayAdapter.createFromResource(this, R.array.career, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		careerSpinner.setAdapter(cs_adapter);
		
		
		
	     marriageSpinner = (Spinner) findViewById(R.id.mydetail_sp_mirriage);
		 cs_adapter = ArrayAdapter.createFromResource(this, R.array.marriage, R.layout.spinner_item_right);
		 cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		 marriageSpinner.setAdapter(cs_adapter);

		 houseSpinner = (Spinner) findViewById(R.id.mydetail_sp_house);
		 cs_adapter = ArrayAdapter.createFromResource(this, R.array.house_situation, R.layout.spinner_item_right);
		 cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		 houseSpinner.setAdapter(cs_adapter);

		 carSpinner = (Spinner) findViewById(R.id.mydetail_sp_car);
		 cs_adapter = ArrayAdapter.createFromResource(this, R.array.car_situation, R.layout.spinner_item_right);
		 cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		 carSpinner.setAdapter(cs_adapter);

		 childSpinner = (Spinner) findViewById(R.id.mydetail_sp_child);
		 cs_adapter = ArrayAdapter.createFromResource(this, R.array.child_situation, R.layout.spinner_item_right);
		 cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		 childSpinner.setAdapter(cs_adapter);

		 nationSpinner = (Spinner) findViewById(R.id.mydetail_sp_nation);
		 cs_adapter = ArrayAdapter.createFromResource(this, R.array.national_situation, R.layout.spinner_item_right);
		 cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		 nationSpinner.setAdapter(cs_adapter);
		 
		 // The arrays are sized from the string resources so that index i lines up with the i-th
		 // dialog item. Calling refreshHobbyText here, with nothing selected, leaves the text and
		 // tag as laid out.
		 int len = getResources().getStringArray(R.array.hobby).length;
		 hobbySelected = new boolean[len];
		 refreshHobbyText();
		 
		 len = getResources().getStringArray(R.array.mold).length;
		 
		 moldSelected = new boolean[len];
		 refreshMoldText();
		 
		 charmPart = (Spinner) findViewById(R.id.mydetail_sp_part);
		 cs_adapter = ArrayAdapter.createFromResource(this, R.array.part, R.layout.spinner_item_right);
		 cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		 charmPart.setAdapter(cs_adapter);
		 
		 remoteSpinner = (Spinner) findViewById(R.id.mydetail_st_remote);
		cs_adapter = ArrayAdapter.createFromResource(this, R.array.remote, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		remoteSpinner.setAdapter(cs_adapter);

		 sexFirstSpinner = (Spinner) findViewById(R.id.mydetail_st_sexfirst);
		cs_adapter = ArrayAdapter.createFromResource(this, R.array.sexfirst, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		sexFirstSpinner.setAdapter(cs_adapter);
		 
		withParentSpinner = (Spinner) findViewById(R.id.mydetail_st_withparent);
		cs_adapter = ArrayAdapter.createFromResource(this, R.array.withparent, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		withParentSpinner.setAdapter(cs_adapter);

		wantChildSpinner = (Spinner) findViewById(R.id.mydetail_st_wantchild);
		cs_adapter = ArrayAdapter.createFromResource(this, R.array.wantchild, R.layout.spinner_item_right);
		cs_adapter.setDropDownViewResource(R.layout.spinner_item);
		wantChildSpinner.setAdapter(cs_adapter);
		

		hobbyText = (TextView) findViewById(R.id.mydetail_tv_hobby);
		hobbyButton = (Button) findViewById(R.id.mydetail_btn_hobby);
		hobbyButton.setOnClickListener(this);
		
		moldText = (TextView) findViewById(R.id.mydetail_tv_mold);
		moldButton = (Button) findViewById(R.id.mydetail_btn_mold);
		moldButton.setOnClickListener(this);
		smokeCheck = (AppCompatCheckBox) findViewById(R.id.mydetail_cb_smoke);
		wineCheck = (AppCompatCheckBox) findViewById(R.id.mydetail_cb_wine);	

		userIdText = (TextView) findViewById(R.id.mydetail_tv_user_id);
		findViewById(R.id.mydetail_ll_user_name).setOnClickListener(this);
		// Records that the detail screen was opened, then calls every registered ChangeListener.
		// This happens on each creation of this activity.
		AppSettings.getInstance().setDetailOpened(true);
		notifyListeners();

		// fillForm sets selections and text on the views, so it must run after every findViewById
		// and adapter above.
		fillForm();
		
	
		
		// Runs only when the phone is not bound and at least one of the three statuses equals 2.
		// The gift dialog then arrives as a SHOW_DIALOG message 500 ms later, after onCreate has
		// returned.
		if (AppConfig.phoneBound !=1 && (AppConfig.giftStatus ==2 || AppConfig.rewardStatus==2 || AppConfig.bonusStatus ==2)) {
			handler.sendEmptyMessageDelayed(SHOW_DIALOG,500);
		}
	}

	/**
	 * From API 19 on, makes the ll_bar view visible and sets its height to the status bar's height
	 * in pixels. Below 19 the bar keeps its layout state.
	 */
	private void applyStatusBarPadding(){
		if (Build.VERSION.SDK_INT >= 19) {
			LinearLayout linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
			linear_bar.setVisibility(View.VISIBLE);
			int statusHeight = getStatusBarHeight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
			params.height = statusHeight;
			linear_bar.setLayoutParams(params);
		}
	}

	/**
	 * Looks up the platform's internal status_bar_height dimen id by reflection and converts it to
	 * pixels. Any failure (missing class, field or resource) is printed and yields 0, which gives
	 * the bar no height.
	 */
	private int getStatusBarHeight() {
		int resid,sizePx = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			resid = Integer.parseInt(field.get(obj).toString());
			sizePx = getResources().getDimensionPixelSize(resid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sizePx;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so introduction text edited in MyIntroduceAct shows
		// up, and the nickname is re-read from AppConfig. The other fields are not reloaded here.
		loadUserInfo();

		if (!TextUtils.isEmpty(AppConfig.nickname))
			userNameText.setText(AppConfig.nickname + " ");
		else
			userNameText.setText("昵称 ");

		// Only phoneBound == 1 counts as bound; any other value shows the bind label.
		if(AppConfig.phoneBound ==1){
			bindPhoneButton.setTextColor(0xffffffff);
			bindPhoneButton.setBackgroundResource(R.drawable.btn_search_hello_selected);
			bindPhoneButton.setText("已绑定");
		}else{
			bindPhoneButton.setTextColor(0xffffffff);
			bindPhoneButton.setBackgroundResource(R.drawable.btn_selector);
			bindPhoneButton.setText("绑定手机");
		}
		
	}
	

	/**
	 * Each call builds a new ProfileRequest and stores it in the field. On success the feeling
	 * text is saved and FEELING_FILLED is posted, so the view updates on the handler's thread. On
	 * failure nothing happens, and the old text stays.
	 */
	private void loadUserInfo() {
		profileRequest = new ProfileRequest(this);
		profileRequest.setListener(new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(HttpRequest request) {
				feelingValue = ((ProfileResult) request.getResponse()).getFeeling();
				handler.sendEmptyMessage(FEELING_FILLED);
			}
			@Override
			public void onFailure(HttpRequest request) {}
		});
		profileRequest.start();
	}

	/**
	 * Builds two strings from hobbySelected: the labels joined by two spaces for display, and the
	 * 1-based indexes joined by commas for the tag that saveProfile sends. With items 0 and 2
	 * selected, the tag is "1,3". When nothing is selected, neither the text nor the tag is
	 * touched, so an earlier tag stays.
	 */
	private void refreshHobbyText(){
		String[] hobby = getResources().getStringArray(R.array.hobby);
		String str = "";
		String tag = "";

		for (int i = 0; i < hobbySelected.length; i++) {
			if (hobbySelected[i]) {
				str = str + (TextUtils.isEmpty(str) ? "" : "  ") + hobby[i];
				tag = tag + (TextUtils.isEmpty(tag) ? "" : ",") + String.valueOf(i+1);
				
			}
		}
		if(!TextUtils.isEmpty(str)){
			hobbyText.setText(str);
		}
		if(!TextUtils.isEmpty(tag)){
			hobbyText.setTag(tag);
		}
	} 
	

 /**
  * Same as refreshHobbyText, for the personality list in moldSelected and moldText.
  */
 private void refreshMoldText(){
	 String[] mold = getResources().getStringArray(R.array.mold);
	 String str = "";
	 String tag = "";

	 for (int i = 0; i < moldSelected.length; i++) {
		    if (moldSelected[i]) {
		    	str = str + (TextUtils.isEmpty(str) ? "" : "  ") + mold[i];
		    	tag = tag + (TextUtils.isEmpty(tag) ? "" : ",") + String.valueOf(i+1);
		    
		}
	}
	 if(!TextUtils.isEmpty(str)){
		 moldText.setText(str);
	 }
	 if(!TextUtils.isEmpty(tag)){
		moldText.setTag(tag);
	 }	
 
}
 
 /**
  * Reverses refreshHobbyText. It clears all flags, splits the stored string on spaces if it has
  * any and otherwise on commas, then sets flag n-1 for each number n. "1,3" sets indexes 0 and 2.
  * A token that is not a number, or a number below 1 or above the array length, is skipped.
  */
 private void parseHobbySelection(String hobby){
	 for (int j = 0; j < hobbySelected.length; j++) {
		 hobbySelected[j] = false;
	 }
	 if(!TextUtils.isEmpty(hobby)){
		 String[] hs;
		 if(hobby.contains(" ")){
			 hs = hobby.split(" ");
		 }else{
			 hs = hobby.split(",");
		 }
		 for(int i=0; i<hs.length; i++){
			 try{
				 int idx = Integer.valueOf(hs[i])-1;
				 if(idx >=0 && idx <= (hobbySelected.length-1)){
					 hobbySelected[idx] = true;
				 }
			 }catch(Exception e){}
		 }
	 }
 }
 
 /**
  * Same parsing as parseHobbySelection, applied to moldSelected.
  */
 private void parseMoldSelection(String m){
	 for (int j = 0; j < moldSelected.length; j++) {
		 moldSelected[j] = false;
	 }
	 if(!TextUtils.isEmpty(m)){
		 String[] hs;
		 if(m.contains(" ")){
			 hs = m.split(" ");
		 }else{
			 hs = m.split(",");
		 }
		 for(int i=0; i<hs.length; i++){
			 try{
				 int idx = Integer.valueOf(hs[i])-1;
				 if(idx >=0 && idx <= (moldSelected.length-1)){
					 moldSelected[idx] = true;
				 }
			 }catch(Exception e){}
		 }
	 }
 }
	/**
	 * Copies AppConfig into the widgets; for a guest it returns at once and the layout keeps its
	 * defaults. Spinner selections use the AppConfig values directly as positions.
	 */
	private void fillForm() {
		if (AppConfig.isGuest)
			return;
		rightButton.setEnabled(true);
		// When uid equals -9999999, the fixed digit string below is shown instead of the uid.
		if (AppConfig.uid != -9999999)
			userIdText.setText(AppConfig.uid + " ");
		else
			userIdText.setText("123456789 ");

		userNameText = (TextView) findViewById(R.id.mydetail_tv_user_name);
		if (!TextUtils.isEmpty(AppConfig.nickname))
			userNameText.setText(AppConfig.nickname + " ");
		else
			userNameText.setText("昵称 ");
		
		birthdayText.setText(AppConfig.birthday);
		
		educationSpinner.setSelection(AppConfig.education);
		constellationSpinner.setSelection(AppConfig.constellation);

		Logger.info("MyDetailAct", "birthday=" + AppConfig.birthday);

		// Birth fields come from AppConfig.birthday, or from today's date when it is empty, split
		// on "-" as year-month-day. A parse error leaves the fields as they were. Each field is
		// then clamped for the picker: "2005-03-10" gives year 1995, month 3, day 10, while
		// birthdayText keeps the stored string.
		String[] sa = null;
		if (TextUtils.isEmpty(AppConfig.birthday)) {
			sa = AgeFormatter.getToday().split("-");
		} else {
			sa = AppConfig.birthday.split("-");
		}
		try {
			birthYear = Integer.valueOf(sa[0]);
			birthMonth = Integer.valueOf(sa[1]);
			birthDay = Integer.valueOf(sa[2]);
		} catch (Exception e) {
		}
		if (birthYear < 1965 || birthYear > 1998)
			birthYear = 1995;
		if (birthMonth < 1 || birthMonth > 12)
			birthMonth = 1;
		if (birthDay < 1 || birthDay > 31)
			birthDay = 1;
		
		// When the stored city is not in the stored province, the province id is written to
		// AppConfig.city and to this.city. The location line and a later save then use it.
		if (!AreaUtils.isCityInProvince(AppConfig.city, AppConfig.province)) {
			AppConfig.city = AppConfig.province;
			this.city = AppConfig.city;
		}
		
		// getProvinceIndex turns a province id into a position in R.array.lst_province. -9999999
		// becomes 0, so the array lookup below stays in range.
		locationProvince = AreaUtils.getProvinceIndex(this, AppConfig.province);
		if (locationProvince == -9999999) {
			locationProvince = 0;
		}
		
		locationProvince = AreaUtils.getProvinceIndex(this, AppConfig.province);
		if (locationProvince == -9999999) {
			locationProvince = 0;
		}	
		
        // The native province is derived from nativeCity. An index not found becomes 0, so the
        // lst_province lookup below stays in range.
        int nativeProvice= AreaUtils.getProvinceId(AppConfig.nativeCity);
       	nativeProvince = AreaUtils.getProvinceIndex(this, nativeProvice);
		if (nativeProvince == -9999999) {
			nativeProvince = 0;
		}
    	
		
		// The local province and city shadow the fields of the same name, and the fields are not
		// changed here. Each line reads "<province>—<city> ".
		String[] province = getResources().getStringArray(R.array.lst_province);
		String city = AreaUtils.getCityName(this,nativeProvice, AppConfig.nativeCity);
		nativeLocationText.setText(province[nativeProvince] + "—" + city + " ");

		city = AreaUtils.getCityName(this, AppConfig.province, AppConfig.city);
		locationText.setText(province[locationProvince] + "—" + city + " ");
		
		// Height and weight are shown as plain numbers, including 0.
		heightInput.setText(String.valueOf(AppConfig.height));	
		weightInput.setText(String.valueOf(AppConfig.weight));
		bloodSpinner.setSelection(AppConfig.bloodType);
		incomeSpinner.setSelection(AppConfig.income);
		careerSpinner.setSelection(AppConfig.job);
		marriageSpinner.setSelection(AppConfig.marriage);
		qqInput.setText(AppConfig.qq);
		wechatInput.setText(AppConfig.wx);
		charmPart.setSelection(AppConfig.charmParts);
		remoteSpinner.setSelection(AppConfig.remoteLove);
		sexFirstSpinner.setSelection(AppConfig.sexFirst);
		withParentSpinner.setSelection(AppConfig.withParent);
		wantChildSpinner.setSelection(AppConfig.child);
		// Only the value 1 checks a box; saveProfile writes back 1 or 0.
		smokeCheck.setChecked(AppConfig.smoke ==1 ? true : false);
		wineCheck.setChecked(AppConfig.drink ==1 ? true : false);
		Logger.debug("MyDetailAct", "mCbSmoke" + AppConfig.smoke + " mCbWine=" + AppConfig.drink);
		// Parsing comes before refreshing, so the text and tag reflect the stored codes. If a
		// stored string is empty or holds no valid numbers, the flags are cleared and the text and
		// tag stay as they were.
		parseHobbySelection(AppConfig.interest);
		parseMoldSelection(AppConfig.style);
		refreshHobbyText();
		refreshMoldText();
		
	}

	/**
	 * Turns message codes from network callbacks, saveProfile and onCreate into toasts, view
	 * updates and the gift dialog, all on the handler's thread.
	 */
	@SuppressLint("HandlerLeak")
	private class ProfileHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// On success the app-wide profile is marked as changed and refreshed before this
			// screen closes.
			case SAVE_SUCCESS:
				showToast("个人资料已经更新。");
				AppSettings.getInstance().setProfileChanged(true);
				((BaseApplication)getApplicationContext()).refreshUserInfo();
				finish();
				break;
			case SAVE_REFUSED:
				showToast("个人资料未能保存，请检查后再试。");
				break;
			case SAVE_FAILED:
				showToast("个人资料更新失败，请稍后再试。");
				break;
			case PROFILE_EXCEPTION:
                Bundle data = msg.getData();
                // Every PROFILE_EXCEPTION sent in this class carries a "notice" string, which
                // becomes the toast text.
                showToast(data.get("notice").toString());
				break;
			case SAVE_RUNNING:
				showToast("资料更新中，请稍等...");
				break;
			case FEELING_FILLED:
				feelingText.setText(feelingValue);
				break;
			case SHOW_DIALOG:
				GiftDialog dialog=new GiftDialog(MyDetailAct.this,R.style.GiftDialog);
				dialog.show();
				break;
			}
		}
	}

	/**
	 * Starts from AppConfig's UserInfo, or a new one for AppConfig.uid, and overwrites it with the
	 * form values. Checks run in the order birthday, age, height, weight, and the first one that
	 * fails posts PROFILE_EXCEPTION with its reason and returns. SAVE_RUNNING is posted before the
	 * request starts, and the listener maps the outcome to a result message.
	 */
	private void saveProfile() {

		UserInfo newInfo = AppConfig.getUserInfo();
		if (newInfo == null)
			newInfo = new UserInfo(AppConfig.uid);

		newInfo.education = (educationSpinner.getSelectedItemPosition());
		newInfo.constellation = (constellationSpinner.getSelectedItemPosition());
		String birthdayStr = birthdayText.getText().toString().trim();
		if (TextUtils.isEmpty(birthdayStr)) {
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("notice", "生日不能为空！");
            msg.setData(data);
            msg.what = PROFILE_EXCEPTION;
			handler.sendMessage(msg);
			return;
		} else {
			int age = AgeFormatter.getAge(birthdayStr);
			// Ages 14 through 101, as computed by AgeFormatter.getAge, pass; for example, 13 or
			// 102 is rejected.
			if (age > 101 || age < 14) {
                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("notice", "年龄范围必须在15-100岁！");
                msg.setData(data);
                msg.what = PROFILE_EXCEPTION;
				handler.sendMessage(msg);
				return;
			}
		}
		newInfo.birthday = birthdayStr;
		// Location ids come from the fields, not the text views, so they reflect the last picker
		// result or AppConfig.
		newInfo.province = province;
		newInfo.city = city;
		newInfo.nativeCity = nativeCity;

		boolean isHeightLegal = false;
		boolean isWeightLegal = false;
		String heightStr = heightInput.getText().toString().trim();
		String weightStr = weightInput.getText().toString().trim();
		// isNumber guards the parse, and the catch covers overflow: "99999999999" leaves
		// isHeightLegal false either way. Values from 1 to 400 pass; "0" and "abc" are rejected.
		try {
			if (AgeFormatter.isNumber(heightStr)) {
				newInfo.height = Integer.valueOf(heightStr);
				if (newInfo.height > 0 && newInfo.height <= 400) {
					isHeightLegal = true;
				}
			}
		} catch (Exception e) {		
		}
		if (!isHeightLegal) {
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("notice", "身高范围必须在1-400厘米,且必须为数字！");
            msg.setData(data);
            msg.what = PROFILE_EXCEPTION;
			handler.sendMessage(msg);
			return;
		}
		// Weight accepts 0 as well as 1 to 998. A blank field fails either isNumber or the parse,
		// and so is rejected.
		try {
			if (AgeFormatter.isNumber(weightStr)) {
				newInfo.weight = Integer.valueOf(weightStr);
				if (newInfo.weight == 0) {
					isWeightLegal = true;
				} else if (newInfo.weight > 0 && newInfo.weight <= 998) {
					isWeightLegal = true;
				}
			}
		} catch (Exception e) {
		}
		if (!isWeightLegal) {
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("notice", "体重范围必须在1-998斤,且必须为数字！");
            msg.setData(data);
            msg.what = PROFILE_EXCEPTION;
			handler.sendMessage(msg);
			return;
		}
		newInfo.bloodtype = (bloodSpinner.getSelectedItemPosition());
		newInfo.income = (incomeSpinner.getSelectedItemPosition());
		newInfo.job = (careerSpinner.getSelectedItemPosition());
		newInfo.marriage = (marriageSpinner.getSelectedItemPosition());
		
		newInfo.charmparts = (charmPart.getSelectedItemPosition());		
		newInfo.remotelove = (remoteSpinner.getSelectedItemPosition());
		newInfo.sexfirst = (sexFirstSpinner.getSelectedItemPosition());		
		newInfo.withparent = (withParentSpinner.getSelectedItemPosition());	
		newInfo.child = (wantChildSpinner.getSelectedItemPosition());
		
		newInfo.smoke = (smokeCheck.isChecked() ? 1 : 0);
		newInfo.drink = (wineCheck.isChecked() ? 1 : 0);
		Logger.debug("MyDetailAct", "mCbSmoke  " + " save"+ newInfo.smoke + " mCbWine=" + newInfo.drink);	
		// Tags are set only by refreshHobbyText and refreshMoldText. If none was ever set, these
		// fields keep whatever the starting UserInfo held.
		if(hobbyText.getTag() != null){
		    newInfo.interest = (String) hobbyText.getTag();
		    Logger.info("MyDetailAct","=========="+newInfo.interest);
		}
		if(moldText.getTag() != null){
		    newInfo.style = (String) moldText.getTag();
		}
	    newInfo.qq = qqInput.getText().toString().trim();
	    newInfo.wx = wechatInput.getText().toString().trim();		    
	    
		
		// validateAndStrip returns false only for null, and newInfo is never null at this point,
		// so in practice this step strips the unchanged values.
		if (!validateAndStrip(newInfo))
			return;
		
		// Cancels any earlier save before replacing it, so at most one save request is referenced
		// at a time.
		if (saveRequest != null) saveRequest.cancel();
		saveRequest = new ProfileRequest2(this);
		saveRequest.userInfo = newInfo;
		handler.sendEmptyMessage(SAVE_RUNNING);
		saveRequest.setListener(new HttpRequest.RequestListener() {
			@Override
			public void onSuccess(HttpRequest request) {
				HttpResponse resp = (HttpResponse) request.getResponse();
				// Only getCode() == 200 counts as saved. Any other code is reported as refused,
				// and onFailure as failed.
				if (resp.getCode() == 200)
					handler.sendEmptyMessage(SAVE_SUCCESS);
				else
					handler.sendEmptyMessage(SAVE_REFUSED);
			}
			@Override
			public void onFailure(HttpRequest request) {
				handler.sendEmptyMessage(SAVE_FAILED);
			}
		});
		Logger.debug("MyDetailAct", "doRequest ");
		saveRequest.start();
	
	}

	/**
	 * Compares each editable field with AppConfig: an unchanged string becomes null and an
	 * unchanged number becomes -9999999. For example, height 170 in both becomes -9999999, while
	 * 175 against 170 stays 175. The fields from username to ip, which saveProfile does not fill
	 * from the form, are cleared regardless. Returns false only for a null argument.
	 */
	private boolean validateAndStrip(UserInfo newUi) {
		if (newUi == null)
			return false;
		if (newUi.nickname != null && newUi.nickname.equals(AppConfig.nickname))
			newUi.nickname = (null);
		if (newUi.birthday != null && newUi.birthday.equals(AppConfig.birthday))
			newUi.birthday =  (null);
		if (AppConfig.height == newUi.height)
			newUi.height = (-9999999);
		if (AppConfig.education == newUi.education)
			newUi.education = (-9999999);
		if (AppConfig.constellation == newUi.constellation)
			newUi.constellation = (-9999999);
		if (AppConfig.province == newUi.province)
			newUi.province = (-9999999);
		if (AppConfig.city== newUi.city)
			newUi.city = (-9999999);
		if (AppConfig.nativeCity == newUi.nativeCity)
			newUi.nativeCity = (-9999999);
		if (AppConfig.weight == newUi.weight)
			newUi.weight = (-9999999);
		if (AppConfig.bloodType == newUi.bloodtype)
			newUi.bloodtype = (-9999999);	
		if (AppConfig.income== newUi.income)
			newUi.income = (-9999999);
		if (AppConfig.job == newUi.job)
			newUi.job = (-9999999);
		if (AppConfig.child == newUi.child)
			newUi.child = (-9999999);
		if (AppConfig.marriage == newUi.marriage)
			newUi.marriage = (-9999999);
		if (newUi.interest !=null && newUi.interest.equals(AppConfig.interest))
			newUi.interest = (null);
		if (newUi.style != null && newUi.style.equals(AppConfig.style))
			newUi.style = (null);
		if (AppConfig.charmParts == newUi.charmparts)
			newUi.charmparts = (-9999999);   
		if (newUi.mobile != null && newUi.mobile.equals(AppConfig.mobile))
			newUi.mobile = (null);
		if (AppConfig.remoteLove == newUi.remotelove)
			newUi.remotelove = (-9999999);
		if (AppConfig.sexFirst == newUi.sexfirst)
			newUi.sexfirst = (-9999999); 
		if (AppConfig.withParent == newUi.withparent)
			newUi.withparent = (-9999999);
		if (AppConfig.smoke == newUi.smoke)
			newUi.smoke = (-9999999);
		if (AppConfig.drink == newUi.drink)
			newUi.drink = (-9999999);		
		if (newUi.qq != null && newUi.qq.equals(AppConfig.qq))
			newUi.qq = (null);
		if (newUi.wx != null && newUi.wx.equals(AppConfig.wx))
			newUi.wx= (null);
	
		newUi.username = (null);
		newUi.password = (null);
		newUi.sex = (-9999999);
		newUi.avatar = (null);
		newUi.newavatar =  (null);
		newUi.house = (-9999999);
		newUi.lovertype = (-9999999);
		newUi.cohabit = (-9999999);
		newUi.feeling = (null);
		newUi.lat = (-9999999);
		newUi.lng = (-9999999);
		newUi.regtime = (null);
		newUi.lastlogin = (null);
		newUi.membership = (-9999999);
		newUi.ip = (null);
		return true;
	}

	/**
	 * Clamps the stored date the same way as fillForm, converts the month to the picker's 0-based
	 * form and caps the day at the month's length. For 1996-02-31 the picker opens at year 1996,
	 * month index 1, day 29; for 1995-02-30 the day becomes 28. February's length uses year % 4
	 * only.
	 */
	private void showBirthdayPicker() {

		if (birthYear < 1965 || birthYear > 1998)
			birthYear = 1995;
		if (birthMonth < 1 || birthMonth > 12)
			birthMonth = 1;
		if (birthDay < 1 || birthDay > 31)
			birthDay = 1;

			int m = birthMonth - 1;
			int d = birthDay;
			m= Math.max(0, Math.min(m, 11));
		
			switch (birthMonth) 
			{
			case 2:
				if (birthYear % 4 == 0)
				{
					d = Math.max(1, Math.min(d, 29));
				}
				else
				{
					d = Math.max(1, Math.min(d, 28));
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				d = Math.max(1, Math.min(d, 30));
				break;
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				d = Math.max(1, Math.min(d, 31));
			default:
				break;
			}

			Logger.debug("MyDetailAct", "y=" + birthYear + " mMonth=" + birthMonth + " mDay=" + birthDay);
			Logger.debug("MyDetailAct", "y=" + birthYear + " m=" + m + " d=" + d);
			// The dialog reports back through dateSetListener, which updates the birth fields and
			// birthdayText.
			datePickerDialog = new DatePickerDialog(this,dateSetListener,birthYear,m,d);
			datePickerDialog.show();
	}	

	/**
	 * Dispatches every click registered in onCreate by view id. Both save buttons run the same
	 * saveProfile.
	 */
	@Override
	public void onClick(View v) {
		// This intent is built on every click but used only by the two location rows. type 1
		// selects the current location and any other the native location.
		Intent intent = new Intent(this, MyLocationAct.class);
		switch (v.getId()) {
		case R.id.btn_left:
			 finish();
			 break;
		case R.id.btn_right:
		     saveProfile();
		     break;
		case R.id.mydetail_ll_feeling:
             startActivity(new Intent(this,MyIntroduceAct.class).putExtra("introduce", feelingValue));
			 break;
		case R.id.mydetail_btn_bindphone:
			 Intent i = new Intent(this, BindingPhoneAct.class);
			 i.putExtra("phonenum", phoneNum);
			 startActivity(i);
			 break;
		case R.id.mydetail_ll_user_name:
			 startActivity(new Intent(this,MyNicknameAct.class).putExtra("nick", AppConfig.nickname));
			 break;

		case R.id.mydetail_ll_birthday:
			 showBirthdayPicker();
			 break;
		case R.id.mydetail_ll_location:
			 intent.putExtra("type",1);
			 startActivityForResult(intent, ADD_LOCATION_FILLED);
		    	break;
        case R.id.mydetail_ed_height:
        	 // Rewrites the field with its own text and selects all of it, so the next typed
        	 // digits replace the whole value.
        	 heightInput.setText(heightInput.getText().toString());
        	 Spannable content = heightInput.getText();
             Selection.selectAll(content);
        	 break;
        case R.id.mydetail_ed_weight:
        	 weightInput.setText(weightInput.getText().toString());
        	 Spannable mContent = weightInput.getText();
             Selection.selectAll(mContent);
        	 break;
		case R.id.mydetail_ll_nativeLocation:
			 intent.putExtra("selectMode",4);
			 startActivityForResult(intent, ADD_NATIVELOCATION_FILLED);
			 break;
		case R.id.mydetail_btn_hobby:
			 showHobbyDialog();
		     break;
		case R.id.mydetail_btn_mold:
			 showMoldDialog();
			 break;
		case R.id.mydetail_btn_save_bottom:
			 saveProfile();
			 break;
		}
	}
	
    /**
     * Shows a multi-choice list over R.array.hobby with hobbySelected as the checked state; the
     * platform dialog writes each toggle into that array. OK rebuilds the text and tag, and Cancel
     * does nothing further.
     */
    private void showHobbyDialog(){
    	new AlertDialog.Builder(this)           
    	.setTitle("选择兴趣爱好")
    	.setMultiChoiceItems(R.array.hobby, hobbySelected, new DialogInterface.OnMultiChoiceClickListener() 
            {      
                public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) 
                {                  
                }
    		}
    	) 
        .setPositiveButton("确定",new DialogInterface.OnClickListener() 
            { 
                public void onClick(DialogInterface dialog, int whichButton)
                { 
                     refreshHobbyText();
                } 
            }
        )
        .setNegativeButton("取消", new DialogInterface.OnClickListener() 
            { 
                public void onClick(DialogInterface dialog, int whichButton) { 
                } 
            } 
          ) 
        .create().show();
       }
	
    
    
    /**
     * Same as showHobbyDialog, for R.array.mold and moldSelected.
     */
    private void showMoldDialog(){
    	new AlertDialog.Builder(this)           
    	.setTitle("选择性格")
    	.setMultiChoiceItems(R.array.mold, moldSelected, new DialogInterface.OnMultiChoiceClickListener() 
            {      
                public void onClick(DialogInterface dialog, int whichButton, boolean isChecked) 
                {                  
                }
    		}
    	) 
        .setPositiveButton("确定",new DialogInterface.OnClickListener() 
            { 
                public void onClick(DialogInterface dialog, int whichButton){ 
                     refreshMoldText();
                } 
            }
        )
        .setNegativeButton("取消", new DialogInterface.OnClickListener() 
            { 
                public void onClick(DialogInterface dialog, int whichButton) {  
                } 
            } 
          ) 
        .create().show();
       }	

	/**
	 * Adding a listener that is already registered removes it first, so it appears once and moves
	 * to the end of the call order.
	 */
	public static void addListener(ChangeListener l) {
		synchronized (listeners) {
			if (listeners.contains(l))
				listeners.remove(l);
			listeners.add(l);
		}
	}
	/**
	 * Removing a listener that was never registered does nothing.
	 */
	public static void removeListener(ChangeListener l) {
		synchronized (listeners) {
			listeners.remove(l);
		}
	}

	/**
	 * Calls each listener in registration order while holding the list's lock. Adds and removes
	 * from other threads wait until all the callbacks return.
	 */
	public static void notifyListeners() {

		synchronized (listeners) {
			for (ChangeListener listener : listeners) {

				Logger.debug("MyDetailAct", "mydetail changed");
				listener.onChanged();
			}
		}
	}

		/**
		 * A result from MyLocationAct is applied whenever data is non-null, whatever the
		 * resultCode. Missing int extras fall back to the AppConfig values, and the location text
		 * is replaced with the "place" string.
		 */
		@Override
    	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  if (data != null)
		  {
			switch (requestCode)
			{
			
			case ADD_NATIVELOCATION_FILLED:
				nativeCity = data.getIntExtra("sCity",AppConfig.nativeCity);
				nativeLocationText.setText(data.getStringExtra("place"));
				break;
			case ADD_LOCATION_FILLED:
				province = data.getIntExtra("sProvince",AppConfig.province);
				city = data.getIntExtra("sCity",AppConfig.city);
				locationText.setText(data.getStringExtra("place"));
			    break;
			}
		  }	 
	  }
}
