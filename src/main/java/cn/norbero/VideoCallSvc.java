package cn.norbero;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbero.ds.BriefInfo;
import cn.norbero.net.PagedLoader;
import cn.norbero.ui.BaseAct;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.util.ImageUrls;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class VideoCallSvc extends Service implements View.OnClickListener {

    Handler handler;
    private Context context = null;
    private LinearLayout callView;

    private WindowManager windowManager;

    private PagedLoader loader;
    private boolean running = false;

    static ArrayList briefs;
    private static BriefInfo currentBrief;

    private boolean isOld;

    public VideoCallSvc() {
        handler = new ServiceHandler(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    final void showCallView() {
        if (callView != null && windowManager != null) {
            windowManager.removeView(callView);
            callView = null;
        }
        context = getApplicationContext();

        windowManager = (WindowManager) getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);

        callView = (LinearLayout) View.inflate(context, R.layout.view_receivecall, null);

        callView.findViewById(R.id.floatAnswer).setOnClickListener(this);
        callView.findViewById(R.id.floatReject).setOnClickListener(this);

        ImageView bigPic = (ImageView) callView.findViewById(R.id.receiveBigPic);
        bigPic.setFocusable(false);
        TextView callDetail = (TextView) callView.findViewById(R.id.floatCallDetail);
        // Keep the previous caller only when the start request asks for it
        if (currentBrief == null || !isOld) {
            currentBrief = (BriefInfo) briefs.get(new Random().nextInt(briefs.size()));
        }

        AppSettings.ScreenMetrics screenInfo = AppSettings.getInstance().getScreenMetrics();
        int screenHeight = screenInfo.height;

        float buttonHeight = 50 * screenInfo.density;
        float callMargin = 70 * screenInfo.density;

        Picasso.with(this).load(ImageUrls.getUrl(currentBrief.avatar, 5)).resize(50, 50).into(bigPic);

        callDetail.setText(currentBrief.nickname + "正在呼叫你");

        int type = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        params.windowAnimations = android.R.style.Animation_Toast;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = 0;
        // Place the floating bar near the bottom of the screen
        params.y = (int) (screenHeight - buttonHeight - callMargin - screenInfo.statusBarHeight);

        windowManager.addView(callView, params);

        BaseAct.callShowing = true;
    }

    @Override
    public void onClick(final View v) {
        if (R.id.floatAnswer == v.getId()) {
            Intent toVip = new Intent(VideoCallSvc.this, MembershipAct.class).putExtra("type", "vip");
            toVip.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(toVip);

            handler.sendEmptyMessage(1);

            stopService(new Intent(this, RingService.class));
        } else if (R.id.floatReject == v.getId()) {
            if (callView != null && windowManager != null) {
                callView.setVisibility(View.GONE);
                windowManager.removeView(callView);
                windowManager = null;
                callView = null;
            }

            handler.sendEmptyMessage(1);

            BaseAct.callShowing = false;

            stopService(new Intent(this, RingService.class));

        }

    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (callView != null) {
            callView.setVisibility(View.GONE);
            windowManager.removeView(callView);
            windowManager = null;
            callView = null;
        }

        if (running) {
            running = false;
        }

        if (loader != null) {
            loader.cancel();
            loader = null;
        }

        stopService(new Intent(this, RingService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running && Net.updateState(getApplication())) {
            if (AppConfig.isVip() || AppConfig.hasPremium() || AppConfig.uid ==0) {
                handler.sendEmptyMessage(1);
            } else {
                startService(new Intent(this, RingService.class));

                if (briefs != null && briefs.size() > 0) {
                    if (intent != null) {
                        isOld = intent.getBooleanExtra("isold", false);
                    }
                    showCallView();

                } else {
                    if (loader != null) {
                        loader.cancel();
                        loader = null;
                    }
                    loader = new PagedLoader(this);
                    loader.oldest = -9999999;
                    loader.latest = 1;
                    loader.numPerPage = 10;
                    loader.setListener(new ServiceLoadCallback(this));
                    loader.start();
                }

                running = true;
            }
        }
        return START_STICKY;
    }
}
