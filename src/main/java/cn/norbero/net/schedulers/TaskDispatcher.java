/*
 * Serves as one callback object for several unrelated sources: each constructor records a target
 * and a kind code, and each callback method casts target to the type it expects, so an instance
 * used as a callback for another target type fails with ClassCastException. With kind 0, accept
 * forwards BadgeScheduler's timer tick to runBadgeTimerTick; otherwise it reads a contact list
 * entry and appends a Contact built from local message data to the presenter's list. onLoadMore
 * pages a ContactFragment, and onBooleanEvent reloads an empty MatchFragment list.
 */
package cn.norbero.net.schedulers;

import android.content.Context;


import cn.shuangshuangfei.greendaodb.MsgBeanDao;
import cn.norbero.BaseApplication;
import cn.norbero.bean.Contact;
import cn.norbero.bean.ContactInfoBean;
import cn.norbero.bean.MsgBean;
import cn.norbero.ui.contact.ContactFragment;
import cn.norbero.ui.match.MatchFragment;
import cn.norbero.ui.widget.AgeSelectView;
import cn.norbero.ui.widget.FollowMeBanner;
import cn.norbero.ui.widget.SelectDialog;
import cn.norbero.ui.widget.SelectPicAct;

import com.google.android.material.button.MaterialButton;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.stx.xhb.androidx.XBanner;

import conversation.ContactAdapter;

import db.DaoMaster;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import app.request.ContactListPresenter;

import prefs.PrefCache;

import util.MsgCountMgr;
import util.RequestRunner;

// Shared callback object; kind selects the target type and the behaviour used.
public final class TaskDispatcher implements Consumer,
        ContactListPresenter.ContactObserver,
        OnLoadMoreListener, AgeSelectView.Listener, RequestRunner.Callback,
        XBanner.OnItemClickListener, SelectDialog.Listener {
    /**
     * Set only by a constructor; each kind matches one target type: 0 Context, 1
     * ContactListPresenter, 2 ContactAdapter, 3 ContactFragment, 4 MaterialButton, 5 MatchFragment,
     * 7 List, 8 FollowMeBanner, 9 SelectPicAct.
     */
    public final int kind;
    /**
     * Typed as Object because it holds whichever object the constructor received.
     */
    public final Object target;

    /**
     * Kind 0 is the form BadgeScheduler.getBadgeNum subscribes with.
     */
    public TaskDispatcher(Context context) {
        this.kind = 0;
        this.target = context;
    }

    public TaskDispatcher(ContactFragment contactFragment) {
        this.kind = 3;
        this.target = contactFragment;
    }

    public TaskDispatcher(ContactListPresenter contactListPresenter) {
        this.kind = 1;
        this.target = contactListPresenter;
    }

    public TaskDispatcher(MatchFragment matchFragment) {
        this.kind = 5;
        this.target = matchFragment;
    }


    public TaskDispatcher(FollowMeBanner followMeBanner) {
        this.kind = 8;
        this.target = followMeBanner;
    }

    public TaskDispatcher(SelectPicAct selectPicAct) {
        this.kind = 9;
        this.target = selectPicAct;
    }

    public TaskDispatcher(ContactAdapter contactAdapter) {
        this.kind = 2;
        this.target = contactAdapter;
    }

    public TaskDispatcher(List list) {
        this.kind = 7;
        this.target = list;
    }

    public TaskDispatcher(MaterialButton materialButton) {
        this.kind = 4;
        this.target = materialButton;
    }

    @Override
    public void accept(Object value) {
        int kind = this.kind;
        Object owner = this.target;
        switch (kind) {
            case 0:
                // The value is the Long that the delayed timer emitted.
                BadgeScheduler.runBadgeTimerTick((Context) owner, (Long) value);
                return;
            default:
                // Every kind other than 0 lands here and needs a ContactListPresenter target and a
                // ContactListBean value.
                ContactListPresenter contactListPresenter = (ContactListPresenter) owner;
                ContactInfoBean.ContactListBean contactListBean =
                        (ContactInfoBean.ContactListBean) value;
                List<MsgBean> messages = contactListPresenter.dbHelper.getMessages(
                        contactListBean.getContactUid());
                MsgBean msgBean = new MsgBean();
                // The newest stored message is the last element, for example index 2 of three;
                // with none, a new empty MsgBean is used.
                if (messages != null && messages.size() > 0) {
                    msgBean = messages.get(messages.size() - 1);
                }
                int unreadCount = contactListPresenter.dbHelper.getUnreadCount(contactListBean.getContactUid());
                MsgCountMgr dbHelper = contactListPresenter.dbHelper;
                int contactUid = contactListBean.getContactUid();
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // The stored user id is turned into text so it can be compared with FromUid.
                sb.append(PrefCache.get("userId"));
                String userId = sb.toString();
                // Opens a fresh DaoMaster session on the helper's database and lists messages from
                // this user to the contact whose LockSt is not 0.
                QueryBuilder<MsgBean> queryBuilder = new DaoMaster(
                        dbHelper.getDatabase()).newSession().getMsgBeanDao().queryBuilder();
                queryBuilder.where(
                        MsgBeanDao.Properties.FromUid.eq(userId),
                        MsgBeanDao.Properties.ToUid.eq(contactUid),
                        MsgBeanDao.Properties.LockSt.notEq(0));
                List<MsgBean> lockedMessages = queryBuilder.list();
                // Any such message marks the contact locked, but for a VIP user the contact is
                // never locked.
                boolean locked = lockedMessages != null && lockedMessages.size() > 0;
                if (BaseApplication.userInfo != null && BaseApplication.userInfo.isVip()) {
                    locked = false;
                }
                // Each call appends one Contact, so the list follows the order in which entries
                // are emitted.
                contactListPresenter.contacts.add(new Contact(contactListBean, msgBean, unreadCount, false, locked));
                return;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // finishLoadMore(0) ends the loading indicator at once, and the next page is one past the
        // presenter's current page, so page 2 becomes 3.
        ContactFragment contactFragment = (ContactFragment) this.target;
        ((SmartRefreshLayout) refreshLayout).finishLoadMore(0);
        contactFragment.loadPage(contactFragment.adapter.presenter.page + 1);
    }

    @Override
    public void onBooleanEvent(Boolean bool) {
        MatchFragment matchFragment = (MatchFragment) this.target;
        // Loads match data from head only when the event is true and the fragment has no matches
        // yet.
        if (matchFragment.matchList.size() <= 0 && bool) {
            matchFragment.presenter.loadMatchData("head");
        }
    }
}
