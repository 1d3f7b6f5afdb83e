/*
 * Edits the nickname: the name passed in is shown, the save button is enabled only for non-empty
 * changed text, and a real change is sent under "nick" through LoveMePresenter. The screen closes
 * after either save callback. Only a code-0 result returns the trimmed name under "nickname" with
 * RESULT_OK, matching request code 3 in MyInfoAct.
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

public class MyNicknameAct extends NoticeActivity implements SaveView {
    @BindView(R.id.toolbar) public MaterialToolbar toolbar;
    @BindView(R.id.save_btn) public View saveBtn;
    @BindView(R.id.nickText) public EditText editText;

    public String nickname;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_nickname_act);
        ButterKnife.bind(this, getWindow().getDecorView());
        setupToolbar(toolbar, true);

        editText.setText(nickname);
    }


    @Override public boolean onSupportNavigateUp() {
        // A started save keeps the screen open until a save callback finishes it; with nothing to
        // save, up simply goes back.
        if (!saveNickname()) {
            onBackPressed();
        }
        return true;
    }


    @Override
    public void onSaveResult(EzdxResp rsp) {
        if (rsp.getCode() == 0) {
            // 返回上个页面
            Intent intent = getIntent();
            intent.putExtra("nickname", editText.getText().toString().trim());
            setResult(RESULT_OK, intent);
        }
        finish(); // 直接关闭，不提示了
    }

    public final boolean saveNickname() {
        String nickname = editText.getText().toString().trim();
        // Compares the trimmed text, so " Moon " against a stored "Moon" sends nothing, though
        // onNicknameChanged enabled the button because it compares the untrimmed text.
        if (!EmptyChecks.isEmpty(nickname) && !nickname.equals(this.nickname)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("nick", nickname);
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
        saveNickname();
    }

    @OnTextChanged public void onNicknameChanged() {
        final String str = editText.getText().toString();
        boolean isEnable = !(str.equals("") || str.equals(nickname));
        saveBtn.setEnabled(isEnable);
    }
}
