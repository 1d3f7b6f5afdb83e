package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.ui.me.WebViewAct;

public class FoundAct extends BaseAct implements View.OnClickListener {

    private boolean initialized = false;

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;

            case R.id.freeGoldItem:
                it.setClass(this, GoldFreeAct.class);
                startActivity(it);
                break;

            case R.id.spotlightItem:
                this.initialized = false;
                it.setClass(this, SpotlightMainAct.class);
                it.putExtra("currenttype", "0");
                startActivity(it);
                break;

            case R.id.backstageGirl:
                it.setClass(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(it);
                if (MainActivity.instance != null) MainActivity.instance.setCurrentTab(1);
                break;

            case R.id.reachTest:
                it.setClass(this, RadarAct.class);
                startActivity(it);
                break;

            case R.id.loveDict:
                it.setClass(this, WebViewAct.class).putExtra("title", "恋爱宝典").putExtra("url", getString(R.string.love_dict_url));
                startActivity(it);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_found);

        findViewById(R.id.spotlightItem).setOnClickListener(this);
        findViewById(R.id.freeGoldItem).setOnClickListener(this);
        findViewById(R.id.backstageGirl).setOnClickListener(this);
        findViewById(R.id.reachTest).setOnClickListener(this);
        findViewById(R.id.loveDict).setOnClickListener(this);

        ((TextView) findViewById(R.id.title)).setText("发现");

        findViewById(R.id.backBtn).setOnClickListener(this);

        this.initialized = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!this.initialized) {
            findViewById(R.id.rdNewDot).setVisibility(View.GONE);
        }
    }

}
