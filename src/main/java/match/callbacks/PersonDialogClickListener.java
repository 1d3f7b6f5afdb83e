/*
 * Handles a click on a person-screen dialog by the type fixed at construction; the index of the
 * clicked button is ignored. Type 0 sends a request for the shown user whose result is reported
 * through PersonActCallback. Any other type asks the follow presenter to unfollow that user.
 */
package match.callbacks;

import android.content.DialogInterface;

import app.request.RequestSender;

import cn.norbero.ui.match.PersonAct;

import contracts.ResultCallback;

import java.util.Objects;

public final class PersonDialogClickListener implements DialogInterface.OnClickListener {

    private final int type;

    private final PersonAct activity;

    public PersonDialogClickListener(PersonAct activity, int type) {
        super();
        this.type = type;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        switch(this.type) {
            case 0: {
                PersonAct activity = this.activity;
                Objects.requireNonNull(activity);
                // The cast selects the ResultCallback role, so a successful answer shows the
                // block-success toast.
                new RequestSender((ResultCallback)new PersonActCallback(activity, 1)).send(activity.userId, true);
                return;
            }
            default: {
                this.activity.followPresenter.unfollow(this.activity.userId);
                break;
            }
        }
    }
}
