package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import app.callback.DataObserver;
import app.callback.EmptyListenerStub;

import contract.ContactCallbacks;
import contract.ContactListener;
import contract.ContactLoadCallbacks;
import contract.ContactRepo;

import java.util.Objects;

/**
 * Each constructor sets one listener and an EmptyListenerStub loader; the other listener stays
 * null.
 */
public class ContactPresenter {
    public ContactCallbacks contactCallback;
    public ContactListener contactListener;
    public ContactRepo contactLoader;

    public ContactPresenter(ContactCallbacks contactCallback) {
        this.contactCallback = contactCallback;
        this.contactLoader = new EmptyListenerStub();
    }

    public ContactPresenter(ContactListener contactListener) {
        this.contactListener = contactListener;
        this.contactLoader = new EmptyListenerStub();
    }

    public void loadContactPerson(int uid) {
        ContactLoadCallbacks callbacks = new ContactLoadCallbacks() {};
        // The cast needs contactLoader to remain an EmptyListenerStub; the response goes to
        // DataObserver with an empty callbacks object.
        EmptyListenerStub stub = (EmptyListenerStub) contactLoader;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().getContactPerson(uid).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new DataObserver(stub, callbacks)));
    }

}
