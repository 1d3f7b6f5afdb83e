/*
 * Edits the user's introduction: the text passed in is shown, the save button is enabled only for
 * non-empty changed text, and a real change is sent as the "feeling" field through
 * LoveMePresenter. Whether the save succeeds or fails the screen closes. Only a code-0 result
 * returns the trimmed text under "introduce" with RESULT_OK, which MyInfoAct reads for request
 * code 4.
 */
package cn.norbero.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.norbero.R;
import cn.norbero.net.response.EzdxResp;

import com.google.android.material.appbar.MaterialToolbar;

import contract.SaveView;

import app.request.LoveMePresenter;

import app.ui.handlers.NoticeActivity;

import java.util.HashMap;

import util.EmptyChecks;

public class MyIntroduceAct extends NoticeActivity implements SaveView {
    @BindView(R.id.toolbar) public MaterialToolbar toolbar;
    @BindView(R.id.save_btn) public View saveBtn;
    @BindView(R.id.introduce) public EditText introduceView;

    public String introduce;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_introduce_act);
        ButterKnife.bind(this, getWindow().getDecorView());
        setupToolbar(toolbar, true);

        introduceView.setText(introduce);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // When saveIntroduce starts a request, the screen stays open until onSaveResult or
        // onSaveError closes it; otherwise it simply goes back.
        if (!saveIntroduce()) {
            onBackPressed();
        }
        return true;
    }


    @Override
    public void onSaveResult(EzdxResp rsp) {
        if (rsp.getCode() == 0) {
            // 返回上个页面
            Intent intent = getIntent();
            intent.putExtra("introduce", introduceView.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        finish(); // 直接关闭，不提示了
    }

    public final boolean saveIntroduce() {
        String introduce = introduceView.getText().toString().trim();
        // Trimming means added spaces alone are not a change: with introduce "hi", the text "hi "
        // enables the button in onEditChanged but sends nothing here.
        if (!EmptyChecks.isEmpty(introduce) && !introduce.equals(this.introduce)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("feeling", introduce);
            new LoveMePresenter(this).updateUserInfo(map);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveError(Throwable e) {

        finish(); // 直接关闭，不提示了
    }

    @OnClick public void onSaveBtnClick() {
        saveIntroduce();
    }

    @OnTextChanged
    public void onEditChanged() {
        final String str = introduceView.getText().toString();
        boolean isEnable = !(str.equals("") || str.equals(introduce));
        saveBtn.setEnabled(isEnable);
    }
}
