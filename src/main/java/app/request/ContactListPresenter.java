/*
 * Keeps an in-memory contact list in step with contact responses from the server, and deletes
 * stored messages exchanged with contacts that have been dropped. onSuccess takes a
 * ContactInfoBean and deletes stored messages with uids missing from its contactUids. It then
 * removes those uids from contactList, merges in the new entries in the bean's natural order and
 * passes the deduplicated list to a TaskDispatcher. Last, it refreshes the ContactAdapter reached
 * through listener. contactList and page persist between responses, so each response is merged
 * into what earlier ones built.
 */
package app.request;

import android.content.Context;

import cn.shuangshuangfei.greendaodb.MsgBeanDao;
import cn.norbero.bean.Contact;
import cn.norbero.bean.ContactInfoBean;
import cn.norbero.bean.MsgBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.schedulers.TaskDispatcher;

import db.DaoMaster;

import prefs.PrefCache;

import contract.ContactListener;
import contract.MessageListener;

import conversation.ContactAdapter;

import io.reactivex.Observable;

import util.MsgCountMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class ContactListPresenter implements ContactListener, MessageListener {

    /**
     * Must refer to a TaskDispatcher whose target is a ContactAdapter, because onSuccess casts it
     * both ways when a non-empty contact list arrives.
     */
    public ContactObserver listener;
    /**
     * Accumulates across responses; onSuccess prunes it, merges into it and re-sorts it by the
     * bean's natural order.
     */
    public List<ContactInfoBean.ContactListBean> contactList = new ArrayList<>();
    public ArrayList<Contact> contacts = new ArrayList<>();
    public MsgCountMgr dbHelper;
    public ContactPresenter presenter;
    /**
     * Overwritten by the page value of each successful response.
     */
    public int page = 0;


    /**
     * Passes itself to ContactPresenter, so contact responses come back to this object's onSuccess
     * and onError.
     */
    public ContactListPresenter(Context mContext) {
        this.presenter = new ContactPresenter(this);
        this.dbHelper = MsgCountMgr.getInstance(mContext);
    }

    @Override
    public void onSuccess(EzdxResp pb) {
        // Responses with a non-zero code or no data are ignored, which leaves contactList and page
        // unchanged.
        if (pb.getCode() == 0 && pb.getData() != null) {

            ContactInfoBean mInfo = (ContactInfoBean) pb.getData();
            page = mInfo.getPage();
            List<Integer> contactUids = mInfo.getContactUids();
            Objects.requireNonNull(dbHelper);
            // With a null or empty contactUids, neither the message cleanup nor the pruning below
            // runs, so all existing contacts stay.
            if (contactUids != null && contactUids.size() != 0) {

                String myUid = PrefCache.getString("userId", new StringBuilder(), "");
                DaoMaster daoMasterWrite = new DaoMaster(dbHelper.getDatabase());
                AbstractDao dao = daoMasterWrite.newSession().getMsgBeanDao();


                String userId = PrefCache.getString("userId", new StringBuilder(), "");
                DaoMaster helper = new DaoMaster(dbHelper.getDatabase());
                QueryBuilder<MsgBean> query = helper.newSession().getMsgBeanDao().queryBuilder();
                query.where(MsgBeanDao.Properties.OwnerUid.eq(userId))
                        .orderDesc(MsgBeanDao.Properties.SendTime);
                // Loads every message owned by the current user, newest first. Turning the uid
                // into text with + "" lets it be compared with the stored string uid.
                List<MsgBean> msgBeans1 = query.list();
                List<MsgBean> must = new ArrayList<>();
                // Collect stored messages exchanged with contacts that are no longer listed
                for (int i = 0; i < msgBeans1.size(); i++) {
                    MsgBean msgBean = msgBeans1.get(i);
                    // A message qualifies when the user sent it to an unlisted uid or received it
                    // from one. For example, with contactUids [5, 9], a message from the user to 7
                    // is collected and one to 5 is kept.
                    if ((msgBean.getFromUid() + "").equals(myUid) && !contactUids.contains(msgBean.getToUid())
                            || ((msgBean.getToUid() + "").equals(myUid) && !contactUids.contains(msgBean.getFromUid()))) {
                        must.add(msgBean);

                    }
                }

                // All collected messages are deleted in one transaction.
                dao.deleteInTx(must);
            }
            // Entries whose uid is no longer in contactUids are dropped; i-- keeps the element that
            // shifts into slot i from being skipped.
            if (contactUids != null && contactUids.size() > 0) {
                for (int i = 0; i < contactList.size(); i++) {
                    if (!contactUids.contains(contactList.get(i).getContactUid())) {
                        // For example, uids [5, 7, 9] checked against contactUids [5, 9]: 7 is
                        // removed at i=1, i drops to 0, and the next pass checks 9 at index 1.
                        contactList.remove(i);
                        i--;
                    }
                }
            }

            if (mInfo.getContactList() != null && mInfo.getContactList().size() > 0) {
                List<ContactInfoBean.ContactListBean> newList = mInfo.getContactList();
                Collections.sort(newList);
                // Old entries whose uid appears again in the new response are removed so that the
                // fresh bean replaces them. For example, old [3, 5] and new [5, 8] give [3,
                // 5(new), 8] after the sort.
                for (Iterator<ContactInfoBean.ContactListBean> it = contactList.iterator(); it.hasNext(); ) {
                    int contactUid = it.next().getContactUid();
                    for (int i = 0; i < newList.size(); i++) {
                        if (contactUid == newList.get(i).getContactUid()) {
                            it.remove();
                            break;
                        }
                    }
                }
                contactList.addAll(newList);
                contacts.clear();
                Collections.sort(contactList);
                // distinct keeps only the first entry for each uid in sorted order. Duplicate uids
                // within one response therefore reach the dispatcher once, while both copies stay
                // in contactList.
                Observable.fromIterable(contactList)
                        .distinct(e -> e.getContactUid())
                        .subscribe(new TaskDispatcher(this));
                ContactAdapter adapter = (ContactAdapter) ((TaskDispatcher) listener).target;
                ArrayList<Contact> items = adapter.presenter.contacts;
                adapter.items = items;

                // The same list object that the adapter shows is cached under contactList.
                PrefCache.instance.put("contactList", items);

                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // A failure only prints a marker; contactList and the adapter keep their previous state.
        System.out.println("==========getPersonFail=====");
    }

    @Override
    public void getMsgSuccess(EzdxResp msg) {

    }

    @Override
    public void getMsgFail(Throwable e) {

    }

    /**
     * Serves only as the type of listener; it declares no methods.
     */
    public interface ContactObserver {
    }
}
