/*
 * Edits one text value of the user profile, starting from originalText supplied by the launching
 * Intent. The save button is enabled only while the text is non-empty and differs from the
 * original. Saving sends the trimmed text under "text" through LoveMePresenter.updateUserInfo. The
 * SaveView callbacks then close the screen, returning the new text with RESULT_OK when the
 * response code is zero.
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

import app.request.LoveMePresenter;
import app.ui.handlers.NoticeActivity;

import cn.norbero.R;
import cn.norbero.net.response.EzdxResp;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;

import contract.SaveView;

import util.EmptyChecks;

import java.util.HashMap;

@Route(path = "/ezdx/WeixinAct")
public class MyWeixinAct extends NoticeActivity implements SaveView {
	@BindView(R.id.save_btn) public View saveBtn;
	@BindView(R.id.toolbar) public MaterialToolbar toolbar;
	@BindView(R.id.text) public EditText editText;
	public String originalText;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_weixin_act);
		ButterKnife.bind(this, getWindow().getDecorView());
		setupToolbar(toolbar, true);
		editText.setText(originalText);
	}

	@Override public boolean onSupportNavigateUp() {
		// When there is a change, navigating up saves first and waits for onSaveResult or
		// onSaveError to finish the screen; with nothing to save it just goes back.
		if (!trySaveText()) onBackPressed();
		return true;
	}

	@Override public void onSaveResult(EzdxResp baseResp) {
		if (baseResp.getCode() == 0) {
			final Intent data = getIntent();
			// The new trimmed text is written into the launching Intent and returned to the caller
			// as the result.
			data.putExtra("text", editText.getText().toString().trim());
			setResult(RESULT_OK, data);
		}
		// Finishes whether or not the code was zero.
		finish();
	}

	public final boolean trySaveText() {
		String currentText = editText.getText().toString().trim();
		String originalText = this.originalText;
		// Returns false without sending when the trimmed text is empty or equals the original. For
		// example, "  abc " against "abc" sends nothing.
		if (EmptyChecks.isEmpty(currentText) || currentText.equals(originalText)) {
			return false;
		}
		HashMap<String, String> paramsMap = new HashMap<>();
		paramsMap.put("text", currentText);
		new LoveMePresenter(this).updateUserInfo(paramsMap);
		return true;
	}

	@OnClick(R.id.save_btn) public void onSaveBtnClick() {
		trySaveText();
	}

	@OnTextChanged(R.id.text) public void onTextChanged() {
		String currentText = editText.getText().toString();
		boolean enabled = !currentText.equals("") && !currentText.equals(originalText);
		saveBtn.setEnabled(enabled);
	}

	@Override public void onSaveError(Throwable e) {
		finish();
	}
}
