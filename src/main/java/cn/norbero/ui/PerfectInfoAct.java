/*
 * Activity where the user fills in a basic profile (name, residence, birthday, height, income,
 * education, marriage status) and submits it. onCreate binds the views, and fillDefaults writes
 * placeholder text when AppConfig.profileLoaded is false. Taps open pickers and dialogs that store
 * their choice in the instance fields; MyLocationAct returns the residence through
 * onActivityResult. Save runs validateRequired, then submitInfo, which range-checks age and
 * height, diffs the values against the static AppConfig snapshot with clearUnchangedFields, and
 * starts a ProfileRequest2. Network outcomes come back as message codes to MessageHandler, which
 * shows toasts and navigates on the main thread.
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
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbero.http.HttpRequest;
import cn.norbero.http.HttpRequest.RequestListener;
import request.ProfileRequest2;
import cn.norbero.http.HttpResponse;

import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.BaseApplication;
import cn.norbero.Net;
import cn.norbero.R;
import cn.norbero.ds.UserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.AgeFormatter;
import util.AreaUtils;

import log.Logger;

/**
 * @description 个人资料界面
 */
public class PerfectInfoAct extends BaseAct implements View.OnClickListener {

    /* layout */
    private EditText etName;
    private TextView tvLocation;
    private EditText etHeight;
    private TextView tvIncome;
    private TextView tvMarriage;
    private Button btnSave;
    private TextView tvNameLabel;
    private TextView tvCityLabel;
    private TextView tvBirthdayLabel;
    private TextView tvHeightLabel;
    private TextView tvIncomeLabel;
    private TextView tvEduLabel;
    private TextView tvMarriageLabel;

    /**
     * Static, so it is shared by every instance of this activity and outlives each one;
     * notifyListeners synchronizes on this same list object while iterating it.
     */
    private static List<OnInfoChangedListener> listeners = new ArrayList<OnInfoChangedListener>();

    /* data */
    private DatePickerDialog birthdayDialog;
    /**
     * Birth date as picked, with a 1-based month; all three start at 0, so the first
     * showBirthdayPicker call replaces them with 1995-01-01.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    /**
     * The save request in flight, if any; a later save cancels it before creating a new one, so at
     * most one request from this screen runs at a time.
     */
    private ProfileRequest2 pendingRequest = null;
    /**
     * These codes start from the AppConfig values, so unless the user picks a new place they equal
     * AppConfig and clearUnchangedFields blanks them out of the request.
     */
    private int nativeCityCode = AppConfig.nativeCity;
    private int provinceCode = AppConfig.province;
    private int cityCode = AppConfig.city;

    /**
     * Dialog positions taken directly from the list's `which`; submitInfo sends them as the
     * income, education and marriage values.
     */
    private int provinceIndex = 0;
    private int incomeIndex = 0;
    //学历
    private int eduIndex = 0;
    private int marriageIndex = 0;
    private TextView tvBirthday, tvEdu;

    /**
     * @description 信息变动监听器。本界面用来监听资料修改的动作。
     */
    public interface OnInfoChangedListener {
        public void onChanged();
    }

    /**
     * DatePicker months are 0-based, so picking March delivers monthOfYear 2, stored as birthMonth
     * 3 and shown as e.g. "1995-03-01"; submitInfo later parses this exact text for the age check
     * and sends it as the birthday.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            birthYear = year;
            birthMonth = monthOfYear + 1;
            birthDay = dayOfMonth;
            // 月要+1因为monthOfYear是从0开始计算的
            tvBirthday.setText(String.format(Locale.CHINA, "%04d-%02d-%02d",
                    birthYear, birthMonth, birthDay));
        }
    };

    /**
     * Order matters here: the handler and every view field must be assigned before
     * notifyListeners, fillDefaults and resetTextColors run, because those methods dereference
     * them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_perfectinfo);
        applyStatusBarPadding();
        handler = new MessageHandler();

        btnSave = (Button) findViewById(R.id.perinfo_btn_save);
        btnSave.setOnClickListener(this);

        tvNameLabel = (TextView) findViewById(R.id.tv_name_label);
        etName = (EditText) findViewById(R.id.perinfo_et_name);
        etName.setOnClickListener(this);

        tvCityLabel = (TextView) findViewById(R.id.tv_city_label);
        tvLocation = (TextView) findViewById(R.id.perinfo_tv_location);
        findViewById(R.id.perinfo_ll_location).setOnClickListener(this);
        tvLocation.setOnClickListener(this);

        tvBirthdayLabel = (TextView) findViewById(R.id.tv_birthday_label);
        tvBirthday = (TextView) findViewById(R.id.perinfo_tv_birthday);
        findViewById(R.id.perinfo_ll_birthday).setOnClickListener(this);
        tvBirthday.setOnClickListener(this);

        tvHeightLabel = (TextView) findViewById(R.id.tv_height_label);
        etHeight = (EditText) findViewById(R.id.perinfo_ed_height);
        etHeight.setOnClickListener(this);

        tvEduLabel = (TextView) findViewById(R.id.tv_edu_label);
        tvEdu = (TextView) findViewById(R.id.perinfo_tv_edu);
        findViewById(R.id.edu_perinfo_ll).setOnClickListener(this);

        tvIncomeLabel = (TextView) findViewById(R.id.tv_incom_label);
        tvIncome = (TextView) findViewById(R.id.perinfo_tv_incom);
        findViewById(R.id.incom_perinfo_ll).setOnClickListener(this);

        tvMarriageLabel = (TextView) findViewById(R.id.tv_merri_label);
        tvMarriage = (TextView) findViewById(R.id.perinfo_tv_mirri);
        findViewById(R.id.merri_perinfo_ll).setOnClickListener(this);

        // Calls every registered listener each time this screen is created.
        notifyListeners();
        fillDefaults();
        resetTextColors();
    }

    /**
     * 沉浸式状态栏适配：把顶部占位布局的高度设为状态栏高度。
     */
    private void applyStatusBarPadding() {
        // Only on KitKat and above is the placeholder bar made visible and sized; on older
        // versions it keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linear_bar = (LinearLayout) findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);
            int statusHeight = getStatusBarHeight();
            //动态的设置隐藏布局的高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);
        }
    }

    /**
     * Reads the status bar height through reflection on the platform's internal dimen class: the
     * static field holds a resource id, which getDimensionPixelSize turns into pixels. Any failure
     * is printed and leaves 0, so the placeholder bar collapses to zero height.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            //获取status_bar_height资源的ID
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field value is the int resource id; it goes through toString and parseInt to
            // turn it into an int.
            int x = Integer.parseInt(field.get(obj).toString());
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @description 设置界面初始控件的值。
     */
    private void fillDefaults() {
        // Only when no profile is loaded; otherwise each view keeps the text it already has and
        // nothing here runs.
        if (!AppConfig.profileLoaded) {
            etName.setText("请输入");
            tvBirthday.setText("请选择");

            // 城市不属于该省时，城市改用省的编码
            if (!AreaUtils.isCityInProvince(AppConfig.city, AppConfig.province)) {
                // This writes to the shared AppConfig value, not a local copy. Every later reader
                // of AppConfig.city sees the province code.
                AppConfig.city = AppConfig.province;
                // Keeps the submitted cityCode in step with the corrected AppConfig.city, so the
                // displayed and sent city agree.
                cityCode = AppConfig.city;
            }
            // 居住地
            provinceIndex = AreaUtils.getProvinceIndex(this,
                    AppConfig.province);
            // When getProvinceIndex returns -9999999, the index falls back to 0, the first entry
            // of lst_province, so the array lookup below stays in bounds.
            if (provinceIndex == -9999999) {
                provinceIndex = 0;
            }
            //获取省名
            String[] mProvincesList = getResources().getStringArray(R.array.lst_province);
            // 居住地城市
            String city2 = AreaUtils.getCityName(this,
                    AppConfig.province,
                    AppConfig.city);

            // Builds the residence label as province name, an em dash, city name and a trailing
            // space, e.g. "A—B ".
            tvLocation.setText(mProvincesList[provinceIndex] + "—" + city2 + " ");

            // Same placeholder as the name; validateRequired treats exactly this text as not
            // filled in.
            etHeight.setText("请输入");

        }
    }

    /**
     * Undoes the red highlighting that validateRequired applies; it runs at the start of every
     * click and every submit, so only the latest validation failure stays red.
     */
    private void resetTextColors() {
        tvNameLabel.setTextColor(getResources().getColor(R.color.black));
        etName.setTextColor(getResources().getColor(R.color.black));
        tvCityLabel.setTextColor(getResources().getColor(R.color.black));
        tvLocation.setTextColor(getResources().getColor(R.color.black));
        tvBirthdayLabel.setTextColor(getResources().getColor(R.color.black));
        tvBirthday.setTextColor(getResources().getColor(R.color.black));
        tvHeightLabel.setTextColor(getResources().getColor(R.color.black));
        etHeight.setTextColor(getResources().getColor(R.color.black));
        tvIncomeLabel.setTextColor(getResources().getColor(R.color.black));
        tvIncome.setTextColor(getResources().getColor(R.color.black));
        tvEduLabel.setTextColor(getResources().getColor(R.color.black));
        tvEdu.setTextColor(getResources().getColor(R.color.black));
        tvMarriageLabel.setTextColor(getResources().getColor(R.color.black));
        tvMarriage.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * @description 提交个人资料修改。
     */
    private void submitInfo() {
        // Falls back to a fresh UserInfo for the current uid when there is no cached one; the
        // fields below are then overwritten from the screen.
        resetTextColors();
        UserInfo newInfo = AppConfig.getUserInfo();
        if (newInfo == null) {
            newInfo = new UserInfo(AppConfig.uid);
        }
        //昵称
        newInfo.nickname = etName.getText().toString().trim();
        //学历
        newInfo.education = eduIndex;

        String birthdayStr = tvBirthday.getText().toString().trim();
        // The age comes from the displayed birthday text, so the picker's yyyy-MM-dd format is
        // what reaches AgeFormatter.getAge.
        int age = AgeFormatter.getAge(birthdayStr);

        // Accepts computed ages from 14 through 101 inclusive; e.g. an age of 13 skips everything
        // below and only posts the age notice.
        if (age <= 101 && age >= 14) {
            //出生日期
            newInfo.birthday = birthdayStr;
            //居住地
            newInfo.province = provinceCode;
            newInfo.city = cityCode;
            //籍贯
            newInfo.nativeCity = nativeCityCode;
            // 身高
            boolean isHeightLegal = false;
            String heightStr = etHeight.getText().toString().trim();

            try {
                // isNumber runs before parsing, but an over-long digit string can still overflow
                // Integer.valueOf. The catch turns that into an illegal height. Only 1 to 400
                // passes.
                if (AgeFormatter.isNumber(heightStr)) {
                    newInfo.height = Integer.valueOf(heightStr);
                    if (newInfo.height > 0 && newInfo.height <= 400) {
                        isHeightLegal = true;
                    }
                }
            } catch (Exception ignored) {
            }

            // An illegal height stops the save: a 1617 message carries the notice text in its
            // bundle, and no request is built.
            if (!isHeightLegal) {
                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("notice", "身高范围必须在1-400厘米,且必须为数字！");
                msg.setData(data);
                msg.what = 1617;
                handler.sendMessage(msg);
            } else {
                newInfo.income = incomeIndex;
                newInfo.marriage = marriageIndex;
                // clearUnchangedFields returns true for any non-null argument, so with a legal
                // height and age this branch always sends a request.
                if (clearUnchangedFields(newInfo)) {
                    if (pendingRequest != null) {
                        pendingRequest.cancel();
                    }
                    pendingRequest = new ProfileRequest2(this);
                    pendingRequest.userInfo = newInfo;
                    // Queues the "updating" toast before the request starts, so it appears even if
                    // the response comes back at once.
                    handler.sendEmptyMessage(1618);
                    // Only code 200 counts as success (1613). Code 202 posts 1614, which has no
                    // case in MessageHandler, so it reaches the default branch and nothing is
                    // shown. Any other code, or a failure, posts 1615.
                    pendingRequest.setListener(new RequestListener() {
                        @Override
                        public void onSuccess(HttpRequest request) {
                            HttpResponse resp = (HttpResponse) request
                                    .getResponse();
                            if (resp.getCode() == 200) {
                                // Updating AppConfig.nickname makes the next diff treat this nickname
                                // as unchanged.
                                AppConfig.nickname = etName.getText().toString().trim();
                                handler.sendEmptyMessage(1613);
                            } else if (resp.getCode() == 202) {
                                handler.sendEmptyMessage(1614);
                            } else {
                                handler.sendEmptyMessage(1615);
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request) {
                            handler.sendEmptyMessage(1615);
                        }
                    });
                    Logger.log("MyDetailAct", "doRequest ");
                    pendingRequest.start();
                }
            }
        } else {
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putString("notice", "年龄范围必须在15-100岁！");
            msg.setData(data);
            msg.what = 1617;
            handler.sendMessage(msg);
        }

    }

    /**
     * @description 清除未改变的字段。将原值未改变的字段清空，防止向服务器重复提交。
     * @param newUi-新的UserInfo。
     * @return 原值均已清空，返回true。
     */
    private boolean clearUnchangedFields(UserInfo newUi) {
        // Diffs newUi against the AppConfig snapshot in place: an unchanged String becomes null
        // and an unchanged int becomes -9999999. For example, a stored height of 170 with 170
        // entered gives -9999999, while 175 is kept. Fields this screen never edits are then
        // blanked unconditionally. It returns false only for null input.
        boolean result = false;
        if (newUi == null) {
            return result;
        }

        // 与原始相同的项目清除，表示该项目未改动
        if ((newUi.nickname != null) && newUi.nickname.equals(AppConfig.nickname)) {
            newUi.nickname = null;
        }

        if ((newUi.birthday != null) && newUi.birthday.equals(AppConfig.birthday)) {
            newUi.birthday = null;
        }

        if (AppConfig.height == newUi.height) {
            newUi.height = -9999999;
        }

        if (AppConfig.education == newUi.education) {
            newUi.education = -9999999;
        }

        if (AppConfig.constellation == newUi.constellation) {
            newUi.constellation = -9999999;
        }

        if (AppConfig.province == newUi.province) {
            newUi.province = -9999999;
        }

        if (AppConfig.city == newUi.city) {
            newUi.city = -9999999;
        }

        if (AppConfig.nativeCity == newUi.nativeCity) {
            newUi.nativeCity = -9999999;
        }

        if (AppConfig.weight == newUi.weight) {
            newUi.weight = -9999999;
        }

        if (AppConfig.bloodType == newUi.bloodtype) {
            newUi.bloodtype = -9999999;
        }

        if (AppConfig.income == newUi.income) {
            newUi.income = -9999999;
        }

        if (AppConfig.job == newUi.job) {
            newUi.job = -9999999;
        }

        if (AppConfig.child == newUi.child) {
            newUi.child = -9999999;
        }

        if (AppConfig.marriage == newUi.marriage) {
            newUi.marriage = -9999999;
        }

        if ((newUi.interest != null) && newUi.interest.equals(AppConfig.interest)) {
            newUi.interest = null;
        }

        if ((newUi.style != null) && newUi.style.equals(AppConfig.style)) {
            newUi.style = null;
        }

        if (AppConfig.charmParts == newUi.charmparts) {
            newUi.charmparts = -9999999;
        }

        if ((newUi.mobile != null) && newUi.mobile.equals(AppConfig.mobile)) {
            newUi.mobile = null;
        }

        if (AppConfig.remoteLove == newUi.remotelove) {
            newUi.remotelove = -9999999;
        }

        if (AppConfig.sexFirst == newUi.sexfirst) {
            newUi.sexfirst = -9999999;
        }

        if (AppConfig.withParent == newUi.withparent) {
            newUi.withparent = -9999999;
        }

        if (AppConfig.smoke == newUi.smoke) {
            newUi.smoke = -9999999;
        }

        if (AppConfig.drink == newUi.drink) {
            newUi.drink = -9999999;
        }

        // qq and wx are compared with == rather than equals, so only identical references, or both
        // null, clear them.
        if (AppConfig.qq == newUi.qq) {
            newUi.qq = null;
        }

        if (AppConfig.wx == newUi.wx) {
            newUi.wx = null;
        }

        // From here on, fields are cleared whatever their value, so the request never carries
        // credentials, avatar, sex, coordinates, timestamps, membership or ip from this screen.
        newUi.username = null;
        newUi.password = null;

        newUi.sex = -9999999;
        newUi.avatar = null;
        newUi.newavatar = null;
        newUi.house = -9999999;
        newUi.lovertype = -9999999;
        newUi.cohabit = -9999999;
        newUi.feeling = null;

        // Coordinates are floats, so they are cleared with the float value -9.999999E06F instead
        // of the int -9999999.
        newUi.lat = -9.999999E06F;
        newUi.lng = -9.999999E06F;

        newUi.regtime = null;
        newUi.lastlogin = null;
        newUi.membership = -9999999;
        newUi.ip = null;

        result = true;
        return result;
    }

    /**
     * @description 弹出DatePickerDialog供用户选择生日。
     */
    private void showBirthdayPicker() {
        // 给birthYear赋默认值
        if (birthYear < 1965 || birthYear > 1998) {
            // Any year outside 1965–1998 is reset to 1995 before the dialog opens, including a
            // year the user picked earlier; e.g. after choosing 2000, reopening shows 1995.
            birthYear = 1995;
        }

        if (birthMonth < 1 || birthMonth > 12) {
            birthMonth = 1;
        }

        if (birthDay < 1 || birthDay > 31) {
            birthDay = 1;
        }

        int m = birthMonth - 1;//月份是从0开始的，所以0代表1月
        int d = birthDay;
        m = Math.max(0, Math.min(m, 11)); // 限制在0-11之间
        // 按月份限制日期范围
        switch (birthMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                d = Math.max(1, Math.min(d, 31));
                break;
            case 2:
                if (birthYear % 4 == 0) {
                    d = Math.max(1, Math.min(d, 29));
                } else {
                    d = Math.max(1, Math.min(d, 28));
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                d = Math.max(1, Math.min(d, 30));
                break;
            default:
                break;
        }

        // Logs the stored values first, then the 0-based month and clamped day actually given to
        // the dialog.
        Logger.log("MyDetailAct", "y=" + birthYear + " mMonth="
                + birthMonth + " mDay=" + birthDay);

        Logger.log("MyDetailAct", "y=" + birthYear + " m=" + m + " d=" + d);

        // A new dialog is built on every call, so it always opens at the clamped stored date and
        // reports back through dateSetListener.
        birthdayDialog = new DatePickerDialog(PerfectInfoAct.this,
                dateSetListener, birthYear, m, d);
        birthdayDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clears any red validation highlight as soon as the user interacts with the form.
        resetTextColors();
        switch (v.getId()) {
            case R.id.perinfo_et_name:
                // Re-setting the text and selecting all of it means the next keystroke replaces
                // the whole content, such as the "请输入" placeholder.
                etName.setText(etName.getText().toString());
                Spannable namecontent = etName.getText();
                Selection.selectAll(namecontent);
                break;
            case R.id.perinfo_ll_location: // 居住地
            case R.id.perinfo_tv_location:
                Intent intent = new Intent(this, MyLocationAct.class);
                intent.putExtra("type", 1);
                // Request code 1621 is the one onActivityResult maps to province, city and place
                // text.
                startActivityForResult(intent, 1621);
                break;
            case R.id.perinfo_ll_birthday:
            case R.id.perinfo_tv_birthday:
                showBirthdayPicker();
                break;
            case R.id.perinfo_ed_height:
                etHeight.setText(etHeight.getText().toString());
                Spannable content = etHeight.getText();
                Selection.selectAll(content);
                break;
            case R.id.incom_perinfo_ll:
                showIncomeDialog();
                break;
            case R.id.edu_perinfo_ll:
                showEduDialog();
                break;
            case R.id.merri_perinfo_ll:
                showMarriageDialog();
                break;
            case R.id.perinfo_btn_save:
                // validateRequired returns true when something is missing, so submitInfo runs only
                // when it returns false.
                if (!validateRequired()) {
                    submitInfo();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1613:// 消息处理提交成功

                    ((BaseApplication) getApplicationContext()).refreshUserInfo();
                    showToast("个人资料已提交。");
                    AppSettings.getInstance().setProfileSubmitted(true);
                    Intent intent = new Intent(PerfectInfoAct.this, PerfectTermsAct.class);
                    startActivity(intent);
                    finish();
                    break;
                case 1617: // 显示提示信息
                    Bundle data = msg.getData();
                    // Reads the "notice" text that submitInfo puts in the message bundle for age
                    // and height errors.
                    showToast(data.get("notice").toString());
                    break;
                case 1618:
                    showToast("资料更新中，请稍等...");
                    break;
                case 1615:

                    // With a connection the failure closes the page; without one the page stays
                    // open so the user can submit again.
                    if (Net.connected) {
                        showToast("提交失败");
                        finish();//关闭页面
                    } else {
                        showToast("网络异常，请检查网络后重新提交。");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提交检查
     *
     * @return 有未填写的必填项时返回true
     */
    private boolean validateRequired() {
        // Checks fields in on-screen order and stops at the first one still showing its
        // placeholder, coloring that label and value red and returning true. Empty text is not
        // counted as missing; e.g. a cleared name with birthday "请选择" highlights only the
        // birthday.
        boolean hasMissing = false;

        // 如果特定的必须的都填了，认为就是有资料
        if (!TextUtils.isEmpty(etName.getText().toString())) {
            hasMissing = etName.getText().toString().equals("请输入");
            if (hasMissing) {
                tvNameLabel.setTextColor(getResources().getColor(R.color.red_content));
                etName.setTextColor(getResources().getColor(R.color.red_content));
                return hasMissing;
            }
        }
        if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
            hasMissing = tvBirthday.getText().toString().equals("请选择");
            if (hasMissing) {
                tvBirthdayLabel.setTextColor(getResources().getColor(R.color.red_content));
                tvBirthday.setTextColor(getResources().getColor(R.color.red_content));
                return hasMissing;
            }
        }
        if (!TextUtils.isEmpty(etHeight.getText().toString())) {
            hasMissing = etHeight.getText().toString().equals("请输入");
            if (hasMissing) {
                tvHeightLabel.setTextColor(getResources().getColor(R.color.red_content));
                etHeight.setTextColor(getResources().getColor(R.color.red_content));
                return hasMissing;
            }
        }
        if (!TextUtils.isEmpty(tvIncome.getText().toString())) {
            hasMissing = tvIncome.getText().toString().equals("请选择");
            if (hasMissing) {
                tvIncomeLabel.setTextColor(getResources().getColor(R.color.red_content));
                tvIncome.setTextColor(getResources().getColor(R.color.red_content));
                return hasMissing;
            }
        }
        if (!TextUtils.isEmpty(tvEdu.getText().toString())) {
            hasMissing = tvEdu.getText().toString().equals("请选择");
            if (hasMissing) {
                tvEduLabel.setTextColor(getResources().getColor(R.color.red_content));
                tvEdu.setTextColor(getResources().getColor(R.color.red_content));
                return hasMissing;
            }
        }
        if (!TextUtils.isEmpty(tvMarriage.getText().toString())) {
            hasMissing = tvMarriage.getText().toString().equals("请选择");
            if (hasMissing) {
                tvMarriageLabel.setTextColor(getResources().getColor(R.color.red_content));
                tvMarriage.setTextColor(getResources().getColor(R.color.red_content));
                return hasMissing;
            }
        }

        return hasMissing;
    }

    /**
     * The chosen position is stored as incomeIndex and shown using the same R.array.income entry,
     * so the label and the submitted value always match.
     */
    private void showIncomeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择收入");
        builder.setItems(R.array.income, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                incomeIndex = which;
                tvIncome.setText(getResources()
                        .getStringArray(R.array.income)[which]);
            }
        });
        builder.show();
    }

    /**
     * The chosen position in R.array.edu becomes eduIndex, which submitInfo sends as education.
     */
    private void showEduDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择学历");
        builder.setItems(R.array.edu, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                eduIndex = which;
                tvEdu.setText(getResources().getStringArray(R.array.edu)[which]);
            }
        });
        builder.show();
    }

    /**
     * The chosen position in R.array.marriage becomes marriageIndex, which submitInfo sends as
     * marriage.
     */
    private void showMarriageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择婚姻状况");
        builder.setItems(R.array.marriage, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                marriageIndex = which;
                tvMarriage.setText(getResources().getStringArray(R.array.marriage)[which]);
            }
        });
        builder.show();
    }

    /**
     * Static, so it can be called without an instance. Listeners run on the caller's thread while
     * the list lock is held, so a listener that tries to take the same lock from another thread
     * would wait until the loop ends.
     */
    public static void notifyListeners() {
        synchronized (listeners) {
            for (OnInfoChangedListener l : listeners) {
                Logger.log("MyDetailAct", "mydetail changed");
                l.onChanged();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without an Intent, e.g. a picker closed without one, returns early and keeps
        // the previous codes and text.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 1621:
                // Missing extras fall back to the AppConfig codes, which clearUnchangedFields then
                // treats as unchanged.
                provinceCode = data.getIntExtra("sProvince", AppConfig.province);
                cityCode = data.getIntExtra("sCity", AppConfig.city);
                tvLocation.setText(data.getStringExtra("place"));
                break;
            // Request code 1620 updates only nativeCityCode; no view shows it, and it is sent only
            // if it differs from AppConfig.nativeCity.
            case 1620:
                nativeCityCode = data.getIntExtra("sCity", AppConfig.nativeCity);
                break;
            default:
                break;
        }
    }
}
