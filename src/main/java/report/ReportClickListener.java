/*
 * Sends the report once the dialog's confirm button is pressed. The report names activity.userId
 * and the trimmed text of the field. The network call runs on the io scheduler and its result
 * comes back on the main thread. Success goes to PersonActCallback.onResponse. Failure prints the
 * stack trace and shows a short failure toast.
 */
package report;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.match.PersonAct;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import match.callbacks.PersonActCallback;

/**
 * 提交举报原因
 */
public class ReportClickListener implements DialogInterface.OnClickListener {
    private final PersonAct activity;
    private final TextInputEditText editText;

    public ReportClickListener(PersonAct activity, TextInputEditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A fresh callback is made for each click, with 0 as its second argument.
        PersonActCallback callback = new PersonActCallback(activity, 0);
        NetworkMgr.getRequest().report(activity.userId, editText.getText().toString().trim()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callback::onResponse, throwable -> {
                    throwable.printStackTrace();
                    Toast.makeText(activity, "举报失败", Toast.LENGTH_SHORT).show();
                });
    }
}
