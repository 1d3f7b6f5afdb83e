package cn.norbero;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.request.ContactPresenter;

import cn.norbero.bean.ContactInfoBean;
import cn.norbero.bean.FollowMeBean;
import cn.norbero.bean.MsgBean;
import cn.norbero.bean.MsgDataBean;
import cn.norbero.db.CacheCleaner;
import cn.norbero.db.Contact;
import cn.norbero.db.MailDao;
import cn.norbero.ds.MailItem;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;

import contract.ContactListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Merges what the server has new for the signed-in user into the local tables of the older
 * screens: the messages since the newest stored one into the mail table, the contacts not stored yet into the contact
 * table (their profiles are fetched by the mail screen) and the users who liked the user into
 * MailDao (fetched by the liked-me screen). Started when a push message arrives.
 */
public class MsgCombineSvc extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final int owner = AppConfig.uid;
		loadMails(owner);
		new ContactPresenter(new ContactListener() {
			@Override
			public void onSuccess(EzdxResp resp) {
				if (resp.getCode() != 0 || resp.getData() == null) {
					return;
				}
				ArrayList<Contact.Item> items = new ArrayList<Contact.Item>();
				for (ContactInfoBean.ContactListBean bean : ((ContactInfoBean) resp.getData()).getContactList()) {
					if (Contact.getContact(MsgCombineSvc.this, owner, bean.getContactUid()) == null) {
						Contact.Item item = new Contact.Item();
						item.uid = bean.getContactUid();
						item.nickname = bean.getNick();
						item.avatar = bean.getAvatar();
						items.add(item);
					}
				}
				Contact.saveContacts(MsgCombineSvc.this, owner, items, true);
			}

			@Override
			public void onError(Throwable e) {
			}
		}).loadContactPerson(0);
		loadLoveMe(owner, 0);
		return START_NOT_STICKY;
	}

	/** Stores the messages from the newest mail stored on (the current version's screens keep a cursor of their own). */
	private void loadMails(final int owner) {
		String since = CacheCleaner.getLastDate(this, owner);
		NetworkMgr.getRequest().getMsgList(since == null ? "2020-01-01 00:00:00" : since).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EzdxResp<MsgDataBean>>() {
					@Override
					public void accept(EzdxResp<MsgDataBean> resp) {
						if (resp.getCode() != 0 || resp.getData() == null) {
							return;
						}
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						ArrayList<MailItem> mails = new ArrayList<MailItem>();
						for (MsgBean msg : resp.getData().getMsgList()) {
							MailItem mail = new MailItem();
							mail.myid = owner;
							mail.msgid = (int) msg.getMsgId();
							mail.sender = msg.getFromUid() == owner ? 1 : 0;
							mail.contact = mail.sender == 1 ? msg.getToUid() : msg.getFromUid();
							mail.read = msg.getMsgSt() == 3 ? 1 : 0;
							// a picture is for members to read, as the server keeps it from others
							mail.lock = msg.getLockSt() != 0 || "jpg".equals(msg.getMsgType()) ? 1 : 0;
							mail.content = msg.getContent();
							mail.date = format.format(msg.getSendTime());
							mails.add(mail);
						}
						CacheCleaner.insertMails(MsgCombineSvc.this, mails);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) {
					}
				});
	}

	/** Stores the users who liked the owner, a page at a time from the from-th on. */
	private void loadLoveMe(final int owner, int from) {
		NetworkMgr.getRequest().getLoveMe(from).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<EzdxResp<FollowMeBean>>() {
					@Override
					public void accept(EzdxResp<FollowMeBean> resp) {
						if (resp.getCode() == 0 && resp.getData() != null && !resp.getData().getLoveMe().isEmpty()) {
							MailDao.addFavors(MsgCombineSvc.this, owner, resp.getData().getLoveMe());
							loadLoveMe(owner, resp.getData().getIndex());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) {
					}
				});
	}
}
