/*
 * Starts contact-person requests. The network call runs on the io scheduler, and the response
 * comes back on the Android main thread through RespObserver and DataObserver to the listener this
 * presenter was built with. contactLoader must keep the EmptyListenerStub that both constructors
 * set.
 */
package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import app.callback.DataObserver;
import app.callback.EmptyListenerStub;

import contract.ContactCallbacks;
import contract.ContactListener;
import contract.ContactRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class ContactPresenter {
    public ContactCallbacks contactCallback;
    public ContactListener contactListener;
    public ContactRepo contactLoader;

    /**
     * Sets only contactCallback, so contactListener stays null when this constructor is used.
     */
    public ContactPresenter(ContactCallbacks contactCallback) {
        this.contactCallback = contactCallback;
        this.contactLoader = new EmptyListenerStub();
    }

    /**
     * ContactListPresenter uses this constructor; it sets only contactListener.
     */
    public ContactPresenter(ContactListener contactListener) {
        this.contactListener = contactListener;
        this.contactLoader = new EmptyListenerStub();
    }

    public void loadContactPerson(int uid) {
        // Each call builds a new ContactRepoDelegate that points back at this presenter.
        ContactRepoDelegate callbacks = new ContactRepoDelegate(this);
        // The cast needs contactLoader to remain an EmptyListenerStub; the response goes through
        // DataObserver to contactListener.
        EmptyListenerStub stub = (EmptyListenerStub) contactLoader;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().getContactPerson(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new DataObserver(stub, callbacks)));
    }

}
