/*
 * Runs the app's main screen: a bottom navigation bar over one frame, into which five tab
 * fragments are added on first use and switched by hiding every created fragment and showing one.
 * On creation it asks about push notifications or starts the SDKs, initialises analytics, and
 * starts three background requests for messages, gift data and online status, whose results are
 * observed on the main thread. The contact and discover tab badges are refreshed in onResume and
 * by the broadcast and intent callbacks overridden from NoticeActivity. The static instance field
 * lets other pages reach the live activity, and only that same instance clears it on destroy.
 */
package cn.norbero.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.BadgeNoticeBean;
import cn.norbero.bean.GiftInfo;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.club.ClubFragment;
import cn.norbero.ui.contact.ContactFragment;
import cn.norbero.ui.discover.DiscoverFragment;
import cn.norbero.ui.match.MatchFragment;
import cn.norbero.ui.me.MeFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.umeng.commonsdk.UMConfigure;

import app.callback.CachingMsgObserver;
import app.callback.EmptyPresenterStub;
import app.callback.GiftInfoObserver;
import app.callback.MultiCallbackHost;
import app.callback.NoOpObserver;
import app.callback.SessionPresenter;

import app.request.GiftRepoDelegate;
import app.request.GiftSession;
import app.request.MessagePresenter;
import app.request.MsgSyncCallback;

import app.ui.handlers.DialogActionListener;
import app.ui.handlers.JsonUtil;
import app.ui.handlers.MainNavListener;
import app.ui.handlers.MsgCallback;
import app.ui.handlers.NoticeActivity;
import app.ui.handlers.PushToggleListener;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefCache;

import util.ClickGuard;
import util.EmptyChecks;
import util.MsgCountMgr;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this router path so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/ezdx/MainActivity")
public class MainActivity extends NoticeActivity {

    /**
     * Each tab fragment stays null until its show method first creates and adds it, and
     * hideFragments skips the null ones.
     */
    public MatchFragment matchFragment = null;
    public ClubFragment clubFragment = null;
    public ContactFragment contactFragment = null;
    public DiscoverFragment discoverFragment = null;
    public MeFragment meFragment = null;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always just warn.
     */
    public long lastBackPressTime = 0;

    public static final int DEFAULT_TAB = 0;

    public int currentTab = -1;

    /**
     * Set by MainActivity_ViewBinding during ButterKnife.bind, so it is null until that call in
     * onCreate.
     */
    @BindView(R.id.nav_view)
    public BottomNavigationView naviView;

    /**
     * getOrCreateBadge returns the existing badge for an item, so the repeated lookups below reuse
     * these same badges.
     */
    public BadgeDrawable contactBadge;
    public BadgeDrawable discoverBadge;

    public long lastCheckTime = 0;

    /**
     * 当前的主页面，没有时为 null；旧版页面经由它切换标签
     */
    public static MainActivity instance;

    /**
     * 旧版页面监听标签切换；这里的标签没有回调
     */
    public interface MainTabListener {
    }

    /**
     * Accepts a listener but keeps nothing, so registering has no effect.
     */
    public static void addTabListener(MainTabListener listener) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, because the binding looks up nav_view as a
        // required view and fails if it is absent.
        setContentView(R.layout.main_act);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        BaseApplication.isMainLaunched = false;
        // onDestroy resets this only while it still points here, so an older activity being
        // destroyed cannot clear a newer one.
        instance = this;

        // The two show calls that follow add the contact page first and then the match page;
        // because each show hides every other created fragment, both end up added while only the
        // match page is visible.
        addMapEntry("MainActivity", "onCreate");

        //通讯录
        showContactFragment();
        //显示前默认显示一次
        showMatchFragment();

        // 未设置推送选项时，检查通知权限
        if (EmptyChecks.isEmpty("" + PrefCache.get("isAllowPush"))) {
            // This branch runs only when the stored push option reads as empty; with notifications
            // off the user gets a dialog, otherwise the SDKs start at once.
            BaseApplication app = (BaseApplication) this.getApplicationContext();
            Context context = app.getApplicationContext();
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Not cancellable, so the user has to pick one of the two buttons; this method
                // does not call initSdks on this path.
                builder.setCancelable(false);
                builder.setTitle("推送服务");
                builder.setMessage("当好友给您发送礼物或消息时，为了更加及时地收到消息，提高交友成功率,您可以选择使用消息推送服务。\n" +
                        "拒绝使用推送服务，不会影响您使用其他功能。消息推送服务是免费的，您可以随时在“设置”选项中关闭或开启推送服务。"
                );
                builder.setPositiveButton("开启", new DialogActionListener(this));
                builder.setNeutralButton("关闭", PushToggleListener.ALLOW);
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                BaseApplication baseApp = (BaseApplication) this.getApplicationContext();
                baseApp.initSdks();
            }
        } else {
            // A stored push option skips the prompt and starts the SDKs directly.
            BaseApplication baseApp = (BaseApplication) this.getApplicationContext();
            baseApp.initSdks();
        }

        BaseApplication app = (BaseApplication) this.getApplicationContext();
        //友盟统计客户端日志发送
        UMConfigure.setLogEnabled(true);
        // In the analytics library's init, the fourth argument 1 is its phone device type and the
        // last is the push secret, left empty here.
        UMConfigure.init(app, "YOUR_UMENG_APP_KEY", ClickGuard.getChannel(BaseApplication.context), 1, "");

        //加载消息列表
        MessagePresenter presenter = new MessagePresenter(new MsgCallback(this));
        // With a stored last-fetch time the presenter loads messages itself; without one the full
        // list is fetched from the network and passed to a caching observer along with a sync
        // callback that wraps the same presenter.
        if (!EmptyChecks.isEmpty(PrefCache.get("lastGetMsgTime"))) {
            presenter.loadMessages();
        } else {
            MsgSyncCallback msgSyncCallback = new MsgSyncCallback(presenter);
            // The cast requires the presenter's repository to be an EmptyPresenterStub; any other
            // type throws ClassCastException here.
            EmptyPresenterStub msgRepo = (EmptyPresenterStub) presenter.msgRepo;
            // Each request runs on the IO scheduler and delivers its result on the main thread, so
            // the observers may update views.
            NetworkMgr.getRequest().getAllMsgList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RespObserver(new CachingMsgObserver(msgRepo, msgSyncCallback)));
        }

        // 获取礼物
        GiftSession giftSession = new GiftSession();
        // ver stays 0 when no gift info is cached; otherwise the cached version is sent, so a
        // cached giftVer of 7 requests with ver 7.
        int ver = 0;
        if (null != PrefCache.get("giftInfo")) {
            GiftInfo giftInfo = (GiftInfo) PrefCache.get("giftInfo");
            ver = giftInfo.getGiftVer();
        }
        GiftRepoDelegate giftCallback = new GiftRepoDelegate(giftSession);
        // As with the message repository, the cast requires giftView to be a SessionPresenter.
        SessionPresenter giftModel = (SessionPresenter) giftSession.giftView;
        NetworkMgr.getRequest().getGiftData(ver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new GiftInfoObserver(giftModel, giftCallback)));

        // Nothing in this method reads the online request's result; it only goes to the observer
        // built around this host.
        MultiCallbackHost multiCallbackHost = new MultiCallbackHost();
        NetworkMgr.getRequest().postOnLine()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new NoOpObserver(multiCallbackHost)));


        // Selection and reselection use the same listener class, distinguished only by the second
        // argument: 0 for selection and 1 for reselection.
        naviView.setOnNavigationItemSelectedListener(new MainNavListener(this, 0));
        naviView.setOnNavigationItemReselectedListener(new MainNavListener(this, 1));
        // Badges are created here so that the broadcast callbacks find non-null badge fields.
        contactBadge = naviView.getOrCreateBadge(R.id.navi_contact);
        discoverBadge = naviView.getOrCreateBadge(R.id.navi_discover);

        Handler handler = new Handler();
        // Posted to the main looper, so it runs only after onCreate returns and then hides the
        // discover badge.
        handler.post(new Runnable() {
            @Override
            public void run() {
                discoverBadge = naviView.getOrCreateBadge(R.id.navi_discover);
                discoverBadge.setVisible(false, false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        //刷新聊天信息的提示
        int contactCount = MsgCountMgr.getInstance(this).getCount();
        // Recomputed on every resume from MsgCountMgr: a count of 3 shows the number 3, and 0
        // hides the badge.
        contactBadge = naviView.getOrCreateBadge(R.id.navi_contact);
        if(contactCount != 0) {
            contactBadge.setVisible(true, false);
            contactBadge.setNumber(contactCount);
        } else {
            contactBadge.setVisible(false, false);
        }
    }


    /**
     * Only queues hide operations in the caller's transaction; the caller then shows its own
     * fragment in the same commit, so that fragment ends up visible even though it was hidden here
     * too.
     */
    public void hideFragments(FragmentTransaction transaction) {
        if (meFragment != null) {
            transaction.hide(meFragment);
        }
        if (matchFragment != null) {
            transaction.hide(matchFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (contactFragment != null) {
            transaction.hide(contactFragment);
        }
        if (clubFragment != null) {
            transaction.hide(clubFragment);
        }
    }

    /**
     * Each of the five show methods follows this pattern: on first use create and add the
     * fragment, hide every created fragment, show the chosen one, and commit once.
     */
    public void showContactFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (contactFragment == null) {
            contactFragment = new ContactFragment();
            transaction.add(R.id.framePage, contactFragment);
        }
        hideFragments(transaction);
        transaction.show(contactFragment);
        // commit runs later on the main thread, but the field is set right away, so a second call
        // before the commit runs does not add a second instance.
        transaction.commit();
    }

    public void showClubFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (clubFragment == null) {
            clubFragment = new ClubFragment();
            transaction.add(R.id.framePage, clubFragment);
        }
        hideFragments(transaction);
        transaction.show(clubFragment);
        transaction.commit();
    }

    public void showDiscoverFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (discoverFragment == null) {
            discoverFragment = new DiscoverFragment();
            transaction.add(R.id.framePage, discoverFragment);
        }
        hideFragments(transaction);
        transaction.show(discoverFragment);
        transaction.commit();
    }

    public void showMeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (meFragment == null) {
            meFragment = new MeFragment();
            transaction.add(R.id.framePage, meFragment);
        }
        hideFragments(transaction);
        transaction.show(meFragment);
        transaction.commit();
    }

    public void showMatchFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (matchFragment == null) {
            matchFragment = new MatchFragment();
            transaction.add(R.id.framePage, matchFragment);
        }
        hideFragments(transaction);
        transaction.show(matchFragment);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the current instance clears the static reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 选中标签 0 匹配 … 4 我的，与点击底部导航相同
     */
    public void setCurrentTab(int tab) {
        // tab is a position in the navigation menu, and an index outside the menu makes getItem
        // throw; selecting by id fires the selection listener just as a tap does.
        naviView.setSelectedItemId(naviView.getMenu().getItem(tab).getItemId());
    }

    /**
     * 旧版页面标记某个标签正在加载；这里的标签不显示加载状态
     */
    public void setLoadingState(int tab, boolean loading) {
    }

    //提示按两次才推出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long currentPressTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms close the app: presses at 10000 and 11500 ms exit, while
            // presses at 10000 and 12500 ms only warn again and restart the window.
            if (currentPressTime - lastBackPressTime < 2000) {
                this.finish();
                System.exit(0);
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentPressTime;
            }
            // The back key is always consumed here, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoticeBroadcast(Intent intent) {
        super.onNoticeBroadcast(intent);
        // Only a noticeType intent whose parsed noti list has entries refreshes user info, and
        // only once the Me page has been created.
        if(intent.getAction().equals("noticeType")) {
            BadgeNoticeBean badgeNoticeBean = (BadgeNoticeBean) JsonUtil.fromJson(intent.getStringExtra("keyValue"), BadgeNoticeBean.class);
            if(badgeNoticeBean.getNoti() != null && badgeNoticeBean.getNoti().size() > 0) {
                if(meFragment != null)meFragment.refreshUserInfo();
            }
        }
    }

    @Override
    public void onBadgeBroadcast(Intent intent) {
        super.onBadgeBroadcast(intent);
        if(intent.getAction().equals("badgeType")) {
            BadgeNoticeBean badgeNoticeBean = (BadgeNoticeBean) JsonUtil.fromJson(intent.getStringExtra("keyValue"), BadgeNoticeBean.class);
            BadgeNoticeBean.BadgeBean badge = badgeNoticeBean.getBadge();
            // A missing badge or a zero message count leaves the badge as it is; otherwise the
            // number shown comes from MsgCountMgr, not from the broadcast's msgCnt.
            if(badge == null || badge.getMsgCnt() == 0) {
                return;
            }
            int count = MsgCountMgr.getInstance(this).getCount();
            if(count > 0) {
                contactBadge.setVisible(true, false);
                contactBadge.setNumber(count);
            } else {
                contactBadge.setVisible(false, false);
            }
        }
    }

    @Override
    public void onIntentEvent(Intent intent) {
        if(intent.getAction().equals("dynBadgeType")) {
            BadgeNoticeBean badgeNoticeBean = (BadgeNoticeBean) JsonUtil.fromJson(intent.getStringExtra("keyValue"), BadgeNoticeBean.class);
            // Looked up again so the field refers to the discover item's current badge.
            discoverBadge = naviView.getOrCreateBadge(R.id.navi_discover);
            BadgeNoticeBean.BadgeBean badge = badgeNoticeBean.getBadge();
            // 动态可能没有数据
            if(badge == null) {
                discoverBadge.setVisible(false, false);
                return;
            }
            // The dot is shown without a number: any positive dynamic count makes it visible, and
            // 0 or less hides it.
            if(badgeNoticeBean.getBadge().getDynCnt() > 0) {
                discoverBadge.setVisible(true, false);

                // 记录被点赞或评论的动态id
                String commonDynId = badgeNoticeBean.getBadge().getDynJstr();
                // A praise id takes priority over a comment id, and 0 is stored when neither is
                // set, because optInt gives 0 for a missing key; for example praiseDynId 5 with
                // commentDynId 9 stores 5.
                if (!EmptyChecks.isEmpty(commonDynId)) {
                    try {
                        JSONObject jsonObject = new JSONObject(commonDynId);
                        int praiseDynId = jsonObject.optInt("praiseDynId");
                        int commentDynId = jsonObject.optInt("commentDynId");
                        if (praiseDynId != 0) {
                            PrefCache.INSTANCE.put("commonDynId", praiseDynId);
                        } else if (commentDynId != 0) {
                            PrefCache.INSTANCE.put("commonDynId", commentDynId);
                        } else {
                            PrefCache.INSTANCE.put("commonDynId", 0);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON leaves the stored id unchanged, while the badge has
                        // already been made visible.
                        e.printStackTrace();
                    }
                }
            } else {
                discoverBadge.setVisible(false, false);
            }
        }
    }
}
