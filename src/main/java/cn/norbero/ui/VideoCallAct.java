package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.norbero.AppSettings;
import cn.norbero.R;
import cn.norbero.RingService;
import cn.norbero.AppConfig;
import cn.norbero.ds.BriefInfo;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.util.CircleTransform;
import cn.norbero.util.ImageUrls;
import cn.norbero.util.InfoFormatter;

import com.squareup.picasso.Picasso;

public class VideoCallAct extends BaseAct implements View.OnClickListener {

    public static boolean waitingForCall = false;

    int callState = 1;

    private void showWaiting() {
        findViewById(R.id.callAnswer).setVisibility(View.GONE);
        findViewById(R.id.callReject).setVisibility(View.GONE);

        findViewById(R.id.callCancel).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.callWaitingDetail)).setText("等待对方接通...");

        stopService(new Intent(this, RingService.class));
    }

    @Override
    final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (callState == 1) {
            Toast.makeText(this, "有来电", Toast.LENGTH_LONG).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        if (R.id.callReject == v.getId()) {
            Toast.makeText(this, "你拒绝了对方的请求", Toast.LENGTH_LONG).show();
            stopService(new Intent(this, RingService.class));
            finish();

        } else if (R.id.callAnswer == v.getId()) {

            if (!AppConfig.isVip()) {
                Toast.makeText(this, "请先开通VIP会员服务", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, MembershipAct.class).putExtra("type", "vip"));
            } else {
                showWaiting();
                callState = 2;

            }
        } else if (R.id.callCancel == v.getId()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_videocall);

        Intent intent = getIntent();
        if (intent != null && intent.getParcelableExtra("info") != null) {
            handler = new CallHandler(this);
            startService(new Intent(this, RingService.class));

            BriefInfo briefInfo = intent.getParcelableExtra("info");

            TextView callName = (TextView) findViewById(R.id.receiveCallPhotoName);
            TextView callDetail = (TextView) findViewById(R.id.receiveCallDetail);
            ImageView photo = (ImageView) findViewById(R.id.receiveCallPhoto);

            int width = AppSettings.getInstance().getScreenMetrics().width;
            int px = width / 2;

            Picasso.with(this).load(ImageUrls.getUrl(briefInfo.avatar, 5))
                    .transform(new CircleTransform(px)).resize(px, px).into(photo);

            callName.setText(briefInfo.nickname);
            String work = InfoFormatter.format(this, briefInfo.occupation, briefInfo.sex);
            callDetail.setText(work + " " + briefInfo.age + "岁");

            findViewById(R.id.callAnswer).setOnClickListener(this);
            findViewById(R.id.callReject).setOnClickListener(this);
            findViewById(R.id.callCancel).setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waitingForCall) {
            showWaiting();
            callState = 2;
        }
        waitingForCall = false;
    }

}
