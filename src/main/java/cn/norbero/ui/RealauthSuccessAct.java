/*
 * Shows the verified name and ID card number passed in the "name" and "idcard" extras, each after
 * a fixed label. It closes when the back button is tapped, after logging the click.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.R;

import util.AuthzLoader;

public class RealauthSuccessAct extends BaseAct {

    @BindView(R.id.realName_tv) TextView realName_tv;
    @BindView(R.id.idcard_tv) TextView idcard_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_realauth_success);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra yields null, which string concatenation shows as the text "null".
        realName_tv.setText("姓名：" + intent.getStringExtra("name"));
        idcard_tv.setText("身份证：" + intent.getStringExtra("idcard"));
    }

    @OnClick public void goBack() {
        new AuthzLoader(this);
        AuthzLoader.logEvent(this, "real_auth_pass", "click_return");
        finish();
    }
}
