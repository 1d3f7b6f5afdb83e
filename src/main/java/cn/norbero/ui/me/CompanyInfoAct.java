/*
 * Shows the act_company_info layout under a toolbar and is reached through the
 * "/ezdx/CompanyInfoAct" route. onCreate binds and configures the toolbar and records a log entry.
 * The up action behaves like back.
 */
package cn.norbero.ui.me;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.handlers.NoticeActivity;

import cn.norbero.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;

@Route(path = "/ezdx/CompanyInfoAct")
public class CompanyInfoAct extends NoticeActivity {


    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_info);
        // Binding has to follow setContentView, since the toolbar is looked up in the decor view.
        ButterKnife.bind(this,getWindow().getDecorView());
        addMapEntry("CompanyInfoAct","onCreate");
        setupToolbar(toolbar,true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
