/*
 * A chat input bar that inflates chat_input into itself. The picture and gift buttons pass their
 * taps to the listener, and send passes the typed text when EmptyChecks does not find it empty.
 * While no listener is set, every button does nothing. Sending does not clear the field.
 * switchMode ignores its mode and only hides the soft keyboard.
 */
package cn.norbero.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.norbero.R;

import util.EmptyChecks;

/**
 * 聊天输入条：图片、礼物按钮，输入框和发送按钮
 */
public class ChatInputView extends LinearLayout {
    public EditText inputView;
    public InputListener listener;

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        inputView = findViewById(R.id.input);
        findViewById(R.id.picBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPicture();
                }
            }
        });
        findViewById(R.id.giftBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGift();
                }
            }
        });
        findViewById(R.id.send).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String.
                String text = inputView.getText() + "";
                // Empty text is not sent; what EmptyChecks treats as empty decides this.
                if (listener != null && !EmptyChecks.isEmpty(text)) {
                    listener.onSend(text);
                }
            }
        });
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    /**
     * mode is not read, so every call does the same thing.
     */
    public void switchMode(int mode) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard without any extra conditions, using the input field's window
        // token.
        imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    public interface InputListener {
        void onSend(String text);

        void onPicture();

        void onGift();
    }
}
