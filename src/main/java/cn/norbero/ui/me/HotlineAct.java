/*
 * Feedback form: the user types text and taps send, and MessagePresenter sends it and reports back
 * through the SendMsgView callbacks. A success with code 0 closes the screen. A failure shows a
 * toast and leaves the text in place for another try. Each step is recorded with addMapEntry.
 */
package cn.norbero.ui.me;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.request.MessagePresenter;

import app.ui.handlers.NoticeActivity;

import cn.norbero.R;
import cn.norbero.net.response.EzdxResp;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.MaterialToolbar;

import contract.SendMsgView;

import util.EmptyChecks;
import util.ToastUtil;

@Route(path = "/ezdx/HotlineAct")
public class HotlineAct extends NoticeActivity implements SendMsgView {


    public MessagePresenter feedbackPresenter;

    @BindView(R.id.fb_ed_feedback)
    public EditText editText;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_hotline);
        ButterKnife.bind(this,getWindow().getDecorView());
        addMapEntry("HotlineAct","onCreate");
        setupToolbar(toolbar,true);
        feedbackPresenter = new MessagePresenter(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @OnClick(R.id.sendBtn)
    public void sendFeed(){
        // Appending an empty string turns the Editable into a String. Blank input shows a prompt
        // toast and sends nothing.
        if(EmptyChecks.isEmpty(editText.getText() + "")){
            ToastUtil.show(this,  "请输入反馈内容");
            return;
        }
        addMapEntry("HotlineAct","sendFeedClick");
        // The first two arguments, 1000 and "txt", are fixed; only the typed text varies.
        feedbackPresenter.sendMessage(1000, "txt", editText.getText() + "");
    }
    @Override
    public void onSendMsgSuccess(EzdxResp resp) {
        addMapEntry("HotlineAct","sendFeedSuccess");
        // A response with a nonzero code keeps the screen open and shows no message.
        if(resp.getCode() == 0){
            this.finish();
        }
    }

    @Override
    public void onSendMsgFail(Throwable e) {
        // Failures are logged and the user is told the feedback was not sent.
        addMapEntry("HotlineAct","sendFeedFail"+e.getMessage());
        ToastUtil.show(this, "反馈发送失败，请重试");
    }
}
