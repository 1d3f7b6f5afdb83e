/*
 * Runs the first screen for users with no account: a gender tap opens a confirm dialog and then a
 * sign-up request, while the phone, QQ and WeChat buttons start logins that end on other screens.
 * All view changes go through one Handler, whose integer message codes mark each stage: loading
 * shown or hidden, network alerts, success and new-user routing. In the background it looks up the
 * user's province and city ids, first with the AMap client and, when that fails or permission is
 * denied, with an HTTP IP lookup on a worker thread. Those ids go out with sign-up or to the
 * basic-info screen. Success on either path stores the uid and times in AppConfig, AppSettings and
 * UserStore, fetches remote config and starts the emoji download service.
 */
package cn.norbero.ui;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.norbero.AppConfig;
import cn.norbero.AppSettings;
import cn.norbero.EmojiDownloadSvc;
import cn.norbero.Net;
import cn.norbero.R;
import cn.norbero.http.HttpRequest;
import cn.norbero.http.PhoneLoginRequest;
import cn.norbero.http.PhoneLoginResponse;
import c.SignUpResponse;
import c.SignUpTask;
import cn.norbero.ui.login.PhoneLoginAct;
import cn.norbero.ui.me.WebViewAct;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import http.UserInfoRequest;
import http.UserInfoResponse;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import util.AgeFormatter;
import util.AreaUtils;
import util.UserStore;

import log.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button here and as the ShareSDK callback for third-party
 * authorization. onComplete and onError arrive here and are turned into handler messages.
 */
public class InitAct extends BaseAct implements OnClickListener, PlatformActionListener {

    private static final String TAG = "InitAct";

    private ImageView maleButton;
    private ImageView femaleButton;
    private TextView registerInfoView;
    private ProgressBar loadingBar;

    /**
     * True from the moment a sign-up request starts until a 1312, 1314, 1315 or 1316 message
     * clears it. Gender taps are refused while it is set.
     */
    private boolean isSigningUp = false;
    /**
     * Holds the sentinel until a gender tap sets 1 for male or 0 for female. signUp sends whatever
     * value it holds at that moment.
     */
    private int gender = -9999999;
    /**
     * Written by the AMap listener and by the IP-lookup thread, and read on the main thread by
     * signUp and message 1321. volatile makes the worker thread's writes visible there. It stays
     * null until one of the lookups sets it.
     */
    private volatile String provinceId;
    private volatile String cityId;

    /**
     * Static, so it outlives this activity. It is cleared only by a successful sign-up here.
     */
    public static boolean isFirstLaunch = true;
    private SignUpTask signUpTask;
    /**
     * Platform user id read from the authorized platform's stored account data in message 1318,
     * then sent as the login key by thirdPartyLogin.
     */
    private String thirdPartyUserId;
    private PhoneLoginRequest loginTask;
    /**
     * Set by the login button tapped last, to mobile, qq or wx, and passed as the login type to
     * the server. It is set before authorizePlatform runs, so the later login call carries the
     * matching type.
     */
    private String loginType = null;
    private boolean loaded;
    private static String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION };

    /**
     * Shows or hides the loading bar for messages 1311, 1312 and 1318. The null check keeps a call
     * made before the bar is found from failing.
     */
    private void setLoadingVisible(boolean isShow) {
        if (loadingBar != null) {
            if (isShow) {
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loaded = false;
        setContentView(R.layout.act_init);
        // Runs after setContentView because it looks up the spacer bar in the inflated layout.
        applyStatusBarPadding();

        // Created before any button is wired or any location callback can fire, because every
        // later step posts to this handler.
        handler = new UiHandler();

        maleButton = (ImageView) findViewById(R.id.init_btn_male);
        maleButton.setOnClickListener(this);
        femaleButton = (ImageView) findViewById(R.id.init_btn_female);
        femaleButton.setOnClickListener(this);

        // Underlines the whole label, from index 0 to its length, so the terms text reads as a
        // link.
        SpannableString reg = new SpannableString("会员注册条款");
        reg.setSpan(new UnderlineSpan(), 0, reg.length(), 0);

        registerInfoView = (TextView) findViewById(R.id.tv_registe_info);
        registerInfoView.setOnClickListener(this);
        registerInfoView.setText(reg);
        findViewById(R.id.login_phone_img).setOnClickListener(this);
        findViewById(R.id.login_qq_img).setOnClickListener(this);
        findViewById(R.id.login_wechat_img).setOnClickListener(this);
        loadingBar = (ProgressBar) findViewById(R.id.init_pb_loading);
        // Initializes the settings singleton when no earlier screen has done so. onPause and both
        // success paths call getInstance and use the result directly.
        if (AppSettings.getInstance() == null) {
            AppSettings.init(this);
            AppSettings.getInstance();
        }
        // Sends the launcher shortcut broadcast 1000 ms later on the same handler, after onCreate
        // has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                createShortcut();
            }
        }, 1000);
        // Logs a hash of this package's first signing certificate, as found by getAppSignature.
        Logger.debug(TAG, "sign = "+ UserStore.hash(getAppSignature()));
        // Without fine location, asks for it with request code 2 and lets
        // onRequestPermissionsResult choose between AMap and the IP lookup. When the permission is
        // already granted, AMap starts at once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
        } else {
            startLocation();
        }

    }

    private void applyStatusBarPadding() {
        // On KitKat and later, the top spacer is made visible and given the status bar's height.
        // On older versions it keeps its layout settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LinearLayout linear_bar = (LinearLayout)findViewById(R.id.ll_bar);
            linear_bar.setVisibility(View.VISIBLE);
            int statusHeight = getStatusBarHeight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar
                    .getLayoutParams();
            params.height = statusHeight;
            linear_bar.setLayoutParams(params);
        }
    }
    /**
     * Reads the framework's internal status_bar_height dimension id by reflection and converts it
     * to pixels for this device. Any failure is printed and 0 is returned, which leaves the spacer
     * with no height.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field statusBarField = null;
        int statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            statusBarField = c.getField("status_bar_height");
            // The field holds an int resource id; toString followed by parseInt turns the boxed
            // value into that id.
            int heightId = Integer.parseInt(statusBarField.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(heightId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Persists settings each time the screen leaves the foreground, which includes opening the
        // terms page or a login screen from here.
        AppSettings.getInstance().save();

    }

    /**
     * 处理从注册界面的点击事件
     */
    @Override
    public void onClick(View v) {
        // Male and female taps share one path. Each sets gender and sends message 1317, which
        // shows the confirm dialog; only that dialog's positive button calls signUp.
        if (v.equals(maleButton)) {
            if (isSigningUp) {
                showToast("正在注册，请稍等...");
                return;
            }
            this.gender = 1;
            handler.sendEmptyMessage(1317);
        } else if (v.equals(femaleButton)) {
            if (isSigningUp) {
                showToast("正在注册，请稍等...");
                return;
            }
            this.gender = 0;
            handler.sendEmptyMessage(1317);
        } else if (v.getId() == R.id.tv_registe_info) {
            Intent i = new Intent(this, WebViewAct.class);
            i.putExtra("viewType", 0);
            i.putExtra("title", "会员注册条款");
            i.putExtra("url", "http://docs.example/yhxy/yhxy.html");
            this.startActivity(i);
        } else if (v.getId() == R.id.login_phone_img) {
            // Phone login runs in its own screen with request code 1. onActivityResult opens the
            // main screen when that screen returns RESULT_OK.
            loginType = "mobile";
            Intent intent = new Intent(this, PhoneLoginAct.class);
            intent.putExtra("phonelogintype", 0);
            this.startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.login_qq_img) {
            // QQ and WeChat set loginType before authorizing because thirdPartyLogin reads it once
            // the platform callback arrives.
            loginType = "qq";
            authorizePlatform(QQ.NAME);
        } else if (v.getId() == R.id.login_wechat_img) {
            loginType = "wx";
            authorizePlatform(Wechat.NAME);
        }
    }

    /** handler 对象 */
    private class UiHandler extends Handler {
        /**
         * The handler is created in onCreate on the main thread, so every case runs there. Network
         * and SDK callbacks post these codes instead of touching views directly.
         */
        @Override
        public void handleMessage(final Message msg) {
            String title, message, btn_text;
            boolean exit;
            switch (msg.what) {
                // 确认性别
                case 1317:
                    String title_ = "确认性别";
                    String message_ = "1.性别不能更改\n\n2.您只能看到异性的信息";
                    // setCancelable(false) forces a choice of one of the two buttons. A negative
                    // answer just closes the dialog, so the user can tap a gender again.
                    showChoiceDialog(title_, message_, "重新选择", "确定",
                            new BaseAct.ConfirmCallback() {
                                @Override
                                public void onResult(final boolean isPositive) {
                                    if (isPositive) {
                                        signUp();
                                    }
                                }
                            }).setCancelable(false);
                    break;
                // 网络不通
                case 1314:
                // notifyNetworkResult sends 1314 when Net.connected is true and 1315 when it is
                // false. Both show the same alert with exit set, and both clear isSigningUp so a
                // new tap is accepted.
                case 1315:
                    isSigningUp = false;
                    title = "网络不通";
                    message = "网络不给力。请您检查手机是否联网。或者过几分钟后再试一下。";
                    btn_text = "确定";
                    exit = true;
                    showAlert(title, message, btn_text, exit);
                    break;
                // 注册中
                case 1311:
                    setLoadingVisible(true);
                    break;
                // 注册结束
                case 1312:
                    isSigningUp = false;
                    setLoadingVisible(false);
                    break;
                // 注册成功
                case 1316:
                    // Sign-up success clears the busy flag and marks first launch as done. It then
                    // starts the config fetch, opens the recommend screen (which finishes this
                    // one) and starts emoji downloads.
                    isSigningUp = false;
                    InitAct.isFirstLaunch = false;
                    fetchRemoteConfig();
                    openRecommend();
                    startEmojiService();
                    break;
                // 登录成功
                case 1320:
                    // A returning third-party user gets the same steps as 1316, but the busy flag
                    // and the first-launch marker are left as they are.
                    fetchRemoteConfig();
                    openRecommend();
                    startEmojiService();
                    break;
                // 新用户，补充基本资料
                case 1321:
                    // The server reported a new platform account (code 201). The basic-info screen
                    // gets the platform name from msg.obj along with the province and city ids
                    // known so far, which may still be null.
                    Intent i = new Intent(InitAct.this, BasicInfoAct.class);
                    String pt = (String)msg.obj;
                    i.putExtra("platform", pt);
                    i.putExtra("city", cityId);
                    i.putExtra("province", provinceId);
                    startActivity(i);
                    startEmojiService();
                    break;
                // 授权失败
                case 1319:
                    // Both failure codes first send 1312, which hides loading and clears the busy
                    // flag, and then show a toast.
                    InitAct.this.handler.sendEmptyMessage(1312);
                    Toast.makeText(InitAct.this, "授权失败 ", Toast.LENGTH_SHORT).show();
                    break;
                // 客户端未安装
                case 1322:
                    InitAct.this.handler.sendEmptyMessage(1312);
                    // onError passes the QQ package name for the QQ platform and the other package
                    // for every other platform. Any value except the QQ package therefore gets the
                    // WeChat text.
                    if (String.valueOf(msg.obj).equals("com.tencent.mqq")) {
                        Toast.makeText(InitAct.this, "授权失败，请先安装QQ客户端", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(InitAct.this, "授权失败，请先安装微信客户端",Toast.LENGTH_SHORT).show();
                    }
                    break;
                // 已获取第三方用户信息
                case 1318:
                    setLoadingVisible(false);
                    // msg.obj is the two-element array built in onComplete: the platform name at
                    // index 0 and the user info map at index 1. Only index 0 is read here.
                    Object[] object = (Object[]) msg.obj;
                    Object platformName = object[0];
                    // An empty platform name is treated as failed authorization, and the return
                    // ends handling of this message.
                    if (TextUtils.isEmpty((String) platformName)) {
                        InitAct.this.handler
                                .sendEmptyMessage(1319);
                        return;
                    }
                    Platform platform = ShareSDK.getPlatform((String) platformName);
                    Logger.debug(TAG, "userid = "+ platform.getDb().getUserId());
                    Logger.debug(TAG, "nickname = "+ platform.getDb().getUserName());
                    Logger.debug(TAG, "gender = "+ platform.getDb().getUserGender());
                    Logger.debug(TAG, "platformName = "+ platformName);
                    // The id comes from the platform's stored account data, not from the info map.
                    // thirdPartyLogin sends it along with loginType.
                    thirdPartyUserId = platform.getDb().getUserId();
                    thirdPartyLogin((String) platformName);
                    break;
                // 定位失败，改用 IP 定位
                case 1334:
                    // 1334 comes from the AMap listener or from startLocation failing to build its
                    // client. The IP lookup runs on a new thread because it makes a blocking HTTP
                    // call.
                    new Thread(InitAct.this.locationThread).start();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any uid other than the sentinel means an account is already logged in, for example after
        // returning from a login screen, so this screen closes.
        if (AppConfig.uid != -9999999){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the AMap client if one was started; stopLocation does nothing when the client
        // is null.
        stopLocation();
    }

    /**
     * On API 23 and above, asks again for fine location with code 2 if it is still missing. On
     * lower API levels, or when the permission is granted, it does nothing.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat
                    .checkSelfPermission((InitAct.this),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat
                        .requestPermissions(
                                InitAct.this,
                                new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                                2);

            }
        }
    }

    /**
     * Starts AMap directly when the permission is held or the device is below Android M. Otherwise
     * it asks with request code 1.
     */
    private void checkLocationPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat
                    .checkSelfPermission((InitAct.this),
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(
                            InitAct.this,
                            new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                            1);

        } else {
            startLocation();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 2 is the request from onCreate. A grant goes through checkLocationPermission, which
        // starts AMap because the permission is now held; a denial or an empty result falls back
        // to the IP lookup. Code 1 leads to requestLocationPermission, which asks again with code
        // 2 if the permission is still missing.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationPermission();
            } else {
                new Thread(locationThread).start();
            }
        } else if (requestCode == 1) {
            requestLocationPermission();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    /**
     * Posts an empty JSON body to the URL taken from the ip_info_url string resource. It returns
     * the data object as text only when the status is HTTP 200 and code equals the string 0; in
     * every other case, exceptions included, it returns an empty string, and exceptions are also
     * logged.
     */
    private String fetchIpInfo(final String ip) throws Exception {
        String html = "";
        try {
            String address = getString(R.string.ip_info_url);
            HttpPost httpPost = new HttpPost(address);
            httpPost.setHeader("Content-Type", "application/json");
            StringEntity se = new StringEntity("", HTTP.UTF_8);
            httpPost.setEntity(se);
            HttpResponse response = createHttpClient(this, "").execute(httpPost);
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String str = EntityUtils.toString(response.getEntity(), "UTF-8");
                JSONObject jsonObject = new JSONObject(str);
                str = jsonObject.getString("code");
                // getString converts a numeric code to text, so both a JSON 0 and a JSON "0" pass
                // this test.
                if (str.equals("0")) {
                    jsonObject = jsonObject.getJSONObject("data");
                    html = jsonObject.toString();
                }
            }
        } catch (Exception e) {
            Logger.warn("提示", "获取时出现异常，异常信息是：" + e.toString());
        }
        return html;
    }


    /**
     * 调用城市api 来获取城市数据
     * @param ip
     */
    private JSONObject queryIpLocation(String ip){
        JSONObject jo = null;
        String url = "http://ip.taobao.com/service/getIpInfo.php?ip=" + ip;
        try {
            String str = this.fetchIpInfo(url);
            // 转换成json
            str = str.substring(str.indexOf("{"), str.lastIndexOf("}") +1);
            if (!TextUtils.isEmpty(str)){
                jo = new JSONObject(str);
            }
        } catch (Exception e) {
            Logger.log(TAG, e);
        }
        return jo;
    }


    /**  定位监听*/
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only a fix with error code 0 sets the ids. A null location or any other error code
            // sends 1334, which starts the IP lookup.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                // 0 表示定位成功
                if(location.getErrorCode() == 0){

                    if (!TextUtils.isEmpty(location.getAdCode())) {
                        // The province id is the adcode with its last four digits zeroed by
                        // integer division: 330106 / 10000 = 33, and 33 * 10000 = 330000. The city
                        // id keeps the full code.
                        provinceId = String.valueOf((Integer.valueOf(location.getAdCode()) / 10000) * 10000);
                        cityId = location.getAdCode();
                    } else {
                        // 失败，默认北京
                        provinceId = String.valueOf(110000);
                        cityId = provinceId;
                    }

                }else {
                   handler.sendEmptyMessage(1334);
                }
            } else {
                handler.sendEmptyMessage(1334);
            }
        }
    };

    /**
     * This Thread object is only used as a Runnable. Each fallback wraps it in a new Thread, so
     * run can execute more than once, each time on a worker thread.
     */
    private Thread locationThread = new Thread() {

        @Override
        public void run() {
            JSONObject jsonObject  = queryIpLocation (UserStore.getIpAddress(InitAct.this));
            if (jsonObject != null){
                // optInt returns 0 for a missing or non-numeric field, so each > 0 test skips
                // absent values and keeps any id set earlier.
                if (jsonObject.optInt("region_id") > 0){
                    provinceId = String.valueOf(jsonObject.optInt("region_id"));
                }
                // When there is a city id but no region id, the province is found by zeroing the
                // last four digits: 440300 gives 440000. When there is no city id, the city takes
                // the province id, which may still be null.
                if (jsonObject.optInt("city_id") > 0){
                    cityId = String.valueOf(jsonObject.optInt("city_id"));
                    if (jsonObject.optInt("region_id") <= 0){
                        provinceId = String.valueOf((jsonObject.optInt("city_id") / 10000) * 10000);
                    }
                } else {
                    cityId = provinceId;
                }
            }
        }
    };

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Requests one high-accuracy fix with address data, which supplies the adcode the listener
     * reads. It allows a 30,000 ms network timeout and uses Wi-Fi scans and cached locations.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30 * 1000L);
        mOption.setInterval(2000L);
        mOption.setNeedAddress(true);
        mOption.setOnceLocation(true);
        mOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so it sets the protocol for every AMap client in the
        // process, not just for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        mOption.setSensorEnable(false);
        mOption.setWifiScan(true);
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * Builds the client on the application context, applies the options and attaches the listener
     * before startLocation, so the single fix is delivered to locationListener.
     */
    private void startLocation() {
        try {
            locationClient = new AMapLocationClient(this.getApplicationContext());
        } catch (Exception e) {
            // the library refuses to start before its privacy consent calls: the IP lookup stands in
            handler.sendEmptyMessage(1334);
            return;
        }
        //初始化定位参数
        locationOption = buildLocationOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        //启动定位
        locationClient.startLocation();
    }
    /**
     * Destroys the client and clears both fields, so a second call finds null and does nothing.
     */
    private void stopLocation() {
        // 停止定位
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /** 注册失败时提示网络问题 */
    private void notifyNetworkResult() {
        // Sends the alert after 200 ms: 1314 when Net.connected is true and 1315 when it is false.
        // Both codes reach the same alert.
        if (Net.connected) {
            handler.sendEmptyMessageDelayed(1314,
                    200);
        } else {
            handler.sendEmptyMessageDelayed(
                    1315, 200);
        }
    }
    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 打开推荐页面
     */
    private void openRecommend() {
        // Closes BaseAct's dialog if it is still up, then opens the recommend screen and finishes
        // this one, so back does not return here.
        if (alertDialog != null && alertDialog.isShowing()){
            alertDialog.dismiss();
        }
        Intent i = new Intent(this, InitRecommendAct.class);
        startActivity(i);
        finish();
    }
    /**
     * 注册
     */
    private void signUp() {
        // Cancels any earlier sign-up task before creating a new one, so the field always holds
        // the latest task.
        if (signUpTask != null){
            signUpTask.cancel();
        }
        signUpTask = new SignUpTask(this);
        String inviteId = null;
        // No invite id is sent. City and province may still be null if neither location lookup has
        // finished.
        signUpTask.setParams(inviteId, gender, cityId, provinceId);
        signUpTask.setListener(new HttpRequest.RequestListener(){
            @Override
            public void onSuccess(final HttpRequest req) {
                handler.sendEmptyMessage(1312);
                SignUpResponse resp = (SignUpResponse) req.getResponse();
              // Only code 200 with a uid other than the sentinel counts as success. Any other
              // reply goes to the network alert, even though the server answered.
              if (resp.getCode() == 200 && resp.getUid() != -9999999) {
                    // Clears earlier account state before filling in the new uid, flags and
                    // gender. Settings are saved and the uid stored before 1316 is posted.
                    AppConfig.reset();
                    AppConfig.uid = resp.getUid();
                    AppConfig.loginFlag = 1;
                  AppConfig.newUserFlag = 1;
                  AppConfig.firstRunFlag = 1;
                  AppConfig.sex = gender;
                  AppConfig.signUpTime = resp.getSignUpTime();
                  AppSettings.getInstance().setSignUpTime(resp.getSignUpTime());
                  AppSettings.getInstance().setLoginTime(System.currentTimeMillis());
                  AppSettings.getInstance().save();
                  UserStore.saveUid(InitAct.this, String.valueOf(AppConfig.uid));

                    handler.sendEmptyMessage(1316);
                    Logger.debug(TAG, "sign up ok, new uid=" + AppConfig.uid);
                } else { // 无法连接到 API_SERVER，提示用户检查网络连接
                    notifyNetworkResult();
                }
            }

            @Override
            public void onFailure(final HttpRequest req) {
                // 失败刷新页面
                handler.sendEmptyMessage(1312);
                notifyNetworkResult();
            }
        });
        // 这里做一些UI的处理
        Logger.log(TAG, "SignUp doRequest ");
        // Shows loading and sets isSigningUp before start, so a gender tap that arrives while the
        // request runs is refused.
        handler.sendEmptyMessage(1311);
        isSigningUp = true;
        signUpTask.start();
    }
    // 第三方用户登录
    private void thirdPartyLogin(final String platformName) {
        // Cancels any earlier login task, so the field always refers to the request just started.
        if (loginTask != null) {
            loginTask.cancel();
        }
        loginTask = new PhoneLoginRequest(this);
        // Only the login type and the platform user id are sent; the other three arguments are
        // null.
        loginTask.setParams(null, null, loginType, thirdPartyUserId, null);
        loginTask.setListener(new HttpRequest.RequestListener() {
            @Override
            public void onSuccess(HttpRequest req) {
                PhoneLoginResponse resp = (PhoneLoginResponse) req.getResponse();
                // Code 200 is a known account, 201 is a new one that is sent to the basic-info
                // screen, and any other code falls to the network alert.
                if (resp.getCode() == 200) {
                    // 成功登录后跳转
                    AppConfig.reset();
                    AppConfig.uid = resp.getUid();
                    AppConfig.loginFlag = 1;
                    AppConfig.sex = resp.getGender();
                    AppConfig.signUpTime = AreaUtils.parseTime(InitAct.this, resp.getSignUpDate());
                    // Resets the message and notice timestamps to a fixed early date, and the
                    // unread count, sign-up time and visit time to 0. Login, active and open times
                    // take the current clock, and everything is saved before the uid is stored.
                    AppSettings.getInstance().setLastMessageTime("2000-01-01 00:00:00");
                    AppSettings.getInstance().setLastNoticeTime("2000-01-01 00:00:00");
                    AppSettings.getInstance().newMessageCount = 0;
                    AppSettings.getInstance().setSignUpTime(0L);
                    AppSettings.getInstance().setLoginTime(System.currentTimeMillis());
                    AppSettings.getInstance().setLastVisitTime(0L);
                    AppSettings.getInstance().setLastActiveTime(System.currentTimeMillis());
                    AppSettings.getInstance().setLastOpenTime(System.currentTimeMillis());
                    AppSettings.getInstance().save();
                    UserStore.saveUid(InitAct.this, String.valueOf(AppConfig.uid));
                    handler.sendEmptyMessage(1320);
                } else if (resp.getCode() == 201){
                    // 新用户
                    Message message = new Message();
                    message.what = 1321;
                    message.obj = platformName;
                    handler.sendMessage(message);
                } else {
                    handler.sendEmptyMessage(1312);
                    notifyNetworkResult();
                }
            }

            @Override
            public void onFailure(HttpRequest req) {
                handler.sendEmptyMessage(1312);
                notifyNetworkResult();
            }
        });
        loginTask.start();
    }
    /**
     * 启动表情下载服务
     */
    private void startEmojiService() {
        // Starts EmojiDownloadSvc. It is called on every success path, including the new-user
        // route.
        Intent intent = new Intent(this, EmojiDownloadSvc.class);
        this.startService(intent);
    }

    /** 创建快捷图标*/
    private void createShortcut() {
        // Sends the launcher install-shortcut broadcast for a home-screen icon that opens
        // LaunchScreenAct, using the app name and icon. The duplicate extra set to false asks the
        // launcher not to add a second copy.
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        String title = getResources().getString(R.string.app_name);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        try {
            PackageManager mPackManager = getPackageManager();
            Drawable dr = mPackManager.getApplicationIcon(this
                    .getApplication().getPackageName());
            Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(TAG, "createShortcut:", e);
        }

        shortcut.putExtra("duplicate", false);

        Intent intent2 = new Intent(Intent.ACTION_MAIN);
        intent2.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent2.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        intent2.addCategory(Intent.CATEGORY_LAUNCHER);
        intent2.setComponent(new ComponentName(this, LaunchScreenAct.class));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent2);
        this.sendBroadcast(shortcut);

    }
    /**
     * Scans every installed package for this app's own package name and returns its first
     * signature as a hex char string. It returns null if no package matches.
     */
    private String getAppSignature() {
        String s = null;
        PackageManager mPackManager = this.getPackageManager();
        List<PackageInfo> localList = mPackManager
                .getInstalledPackages(PackageManager.GET_SIGNATURES);
        Iterator<PackageInfo> localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            PackageInfo pakageinfo = localIterator.next();
            String packageName = pakageinfo.packageName;
            if (!packageName.equals(this.getPackageName())) {
                continue;
            }

            Signature[] signs = pakageinfo.signatures;
            String value = signs[0].toCharsString();
            s = value;
             break;
        }
        return s;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the phone login screen uses request code 1. A successful result starts the main
        // screen in a new task from the application context and then finishes this one.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Intent i = new Intent(InitAct.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Context context = getApplicationContext();
                context.startActivity(i);
                finish();
            }
        }
    }

    // 检查，登录
    private void authorizePlatform(String platformName) {
        // Initializes ShareSDK and drops any saved authorization, so the platform asks the user
        // again. showUser(null) then authorizes and fetches the current user's info, and the
        // result comes back through onComplete or onError.
        ShareSDK.initSDK(this);
        Platform plat = ShareSDK.getPlatform(platformName);
        if (plat.isValid()) {
            plat.removeAccount();
        }
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        plat.showUser(null);
        Toast.makeText(InitAct.this, "请稍等...", Toast.LENGTH_SHORT).show();
    }
    /**
     * A cancelled authorization posts nothing, so the screen stays as it was and the user can tap
     * again.
     */
    @Override
    public void onCancel(Platform platform, int arg1) {
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Logger.debug(TAG, "action = "+action);
        // Shows loading before checking the action. The message that follows hides it again,
        // either directly in 1318 or through 1319 sending 1312.
        handler.sendEmptyMessage(1311);
        // 8: 获取用户信息
        if (action == 8) {
            Message message = new Message();
            message.what = 1318;
            message.obj = new Object[] { platform.getName(), res };
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1319);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Every platform other than QQ is checked against the WeChat package. If the client is
        // installed, the failure is treated as an authorization failure and sent as 1319.
        String packageName = "";
        if (platform.getName().equals("QQ")) {
            packageName = "com.tencent.mqq";
        }else {
            packageName = "com.tencent.mm";
        }
        // 检测到没安装
        if (!AgeFormatter.isAppInstalled(this, packageName)) {
            Message message = handler.obtainMessage();
            message.obj = packageName;
            message.what = 1322;
            handler.sendMessage(message);
        }else {
            // 安装了，但是授权没成功
            handler.sendEmptyMessage(1319);
        }
    }

    /**
     * Cancels any pending request and sets the static requestType to 1, which applies to the class
     * as a whole, before starting. On code 200 the config is kept in the field and in AppSettings;
     * failures change nothing.
     */
    private void fetchRemoteConfig() {
        if (remoteConfigRequest != null) {
            remoteConfigRequest.cancel();
            remoteConfigRequest = null;
        }
        remoteConfigRequest = new UserInfoRequest(this);
        UserInfoRequest.requestType = 1;
        remoteConfigRequest.setListener(new HttpRequest.RequestListener() {

            @Override
            public void onSuccess(HttpRequest req) {
                UserInfoResponse resp = (UserInfoResponse) req.getResponse();
                if (resp.getCode() == 200) {
                    remoteConfig = resp.getConfig();
                    AppSettings.getInstance().setRemoteConfig(remoteConfig);
                }
            }

            @Override
            public void onFailure(HttpRequest req) {
            }
        });
        remoteConfigRequest.start();
    }

    private UserInfoRequest remoteConfigRequest;
    private String remoteConfig;


    /**
     *生成httpclient
     * @param context
     * @param userAgent
     * @return
     */
    private static DefaultHttpClient createHttpClient(Context context,
                                                      String userAgent) {

        // Connection, socket read and connection-pool wait timeouts are 10 s, 30 s and 10 s, and
        // content is read as UTF-8.
        final HttpParams params = new BasicHttpParams();

        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        HttpProtocolParams.setContentCharset(params, "UTF-8");

        ConnManagerParams.setTimeout(params, 10 * 1000);

        DefaultHttpClient client = new DefaultHttpClient(params);

        return client;
    }

}
