package cn.norbero.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.ds.BriefInfo;
import cn.norbero.net.PagedLoader;
import cn.norbero.ui.widget.radarview.RadarImageView;
import cn.norbero.util.ImageUrls;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class RadarAct extends BaseAct implements View.OnClickListener {

    private PagedLoader loader;
    ArrayList briefs;

    private void setScanning(boolean enabled) {
        RadarImageView iv = (RadarImageView) findViewById(R.id.empthRadar);
        iv.setRunning(enabled);
    }

    // Shows a random user from the loaded list and continues a second later
    final void showRandomMatch() {
        ImageView photo = (ImageView) findViewById(R.id.reachPhoto);
        photo.setVisibility(View.VISIBLE);
        BriefInfo info = (BriefInfo) briefs.get(new Random().nextInt(briefs.size()));
        Picasso.with(this).load(ImageUrls.getUrl(info.avatar, 5)).resize(avatarSize, avatarSize).into(photo);
        handler.postDelayed(new ShowMatchTask(this, info), 1000L);
    }

    final void stopScan() {
        setScanning(false);
        findViewById(R.id.reachLoadingLayout).setVisibility(View.GONE);
        findViewById(R.id.reachContentLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.reachScan).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.reachScan:
                setScanning(true);
                findViewById(R.id.reachLoadingLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.reachContentLayout).setVisibility(View.GONE);
                findViewById(R.id.reachScan).setVisibility(View.INVISIBLE);

                scheduleScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_radar);

        handler = new RadarHandler(this);

        ((TextView) findViewById(R.id.title)).setText("视频雷达");
        findViewById(R.id.reachScan).setOnClickListener(this);
        findViewById(R.id.backBtn).setOnClickListener(this);

        setScanning(true);
        scheduleScan();
    }

    private void scheduleScan() {
        int delay = new Random().nextInt(25) * 1000;
        handler.postDelayed(new StartScanTask(this), delay);
    }

    final void loadNearby() {
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        loader = new PagedLoader(this);
        loader.oldest = -9999999;
        loader.latest = 1;
        loader.numPerPage = 10;
        loader.setListener(new RadarLoadCallback(this));
        loader.start();
    }

    @Override
    protected void onDestroy() {
        if (loader != null) {
            loader.cancel();
            loader = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    final boolean isSwipeBackEnabled() {
        return false;
    }

}
