/*
 * Runs a one-to-one chat screen with the contact whose uid comes from the launching intent.
 * MessagePresenter sends text, picture and gift messages and reports back through the view
 * callbacks here, which reload or extend ChatAdapter, update the lock state and call markRead.
 * Pictures go through FileUploadPresenter first, and its success callback sends a second message
 * carrying the uploaded URLs. lockType, sentFlag and selectedGift are shared state set by input
 * actions and server replies, and leaving the screen posts a refreshContact notice built from
 * sentFlag so the contact list can update.
 */
package cn.norbero.ui.contact;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.GoldCenterLauncher;

import app.callback.EmptyPresenterStub;
import app.callback.ReadMsgObserver;
import app.request.MessagePresenter;
import app.request.MsgRepoDelegate;

import app.ui.handlers.JsonUtil;
import app.ui.handlers.NoticeActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.shuangshuangfei.greendaodb.MsgBeanDao;
import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.BadgeNoticeBean;
import cn.norbero.bean.GiftInfo;
import cn.norbero.bean.MsgBean;
import cn.norbero.bean.RefreshContactBean;
import cn.norbero.bean.UpFileBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.widget.ChatInputView;
import cn.norbero.ui.widget.GiftBoxDlgBuilder;
import cn.norbero.ui.widget.PhoneDlgBuilder;
import cn.norbero.ui.widget.SvgaPlayer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import contract.ChatMenuView;
import contract.MessageListener;
import contract.ReadMsgView;
import contract.SendGiftView;
import contract.SendMsgView;
import contract.UploadView;

import conversation.ChatAdapter;
import conversation.ChatClickListener;
import conversation.ChatDialogListener;
import conversation.ChatTouchListener;
import conversation.ComplainDialogListener;
import conversation.GiftAnimCallback;

import db.DaoMaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.request.FileUploadPresenter;
import mvp.ChatRepo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import picker.PhotoPicker;

import prefs.PrefCache;

import purchase.VipPayDialog;

import util.FileUtil;
import util.MsgCountMgr;
import util.NoticeBus;
import util.ToastUtil;

/**
 * 聊天窗口
 *
 */
@Route(path = "/ezdx/ChatAct")
public class ChatAct extends NoticeActivity implements SendMsgView, MessageListener
        , SendGiftView, ReadMsgView, UploadView, ChatMenuView
        , NoticeBus.Listener {
    // 对方uid
    public int uid;
    public String avatar;
    // 锁定面板
    @BindView(R.id.lock_panel)
    public View lockPanel;
    @BindView(R.id.contentLayout)
    public FrameLayout contentLayout;
    // Presenter
    public MessagePresenter presenter;
    public ChatAdapter adapter;
    public String name;
    /**
     * Replaced with a new PhotoPicker on every picture action and restored from saved state in
     * onCreate; onActivityResult reads photoUri from whichever instance is current at that moment.
     */
    public PhotoPicker permissionHelper;
    private Disposable paySubscription;
    public MsgCountMgr msgCountMgr;
    public ChatRepo chatRepo;

    // 锁定状态，0 表示未锁定
    public int lockType = 0;
    /**
     * Inflated lazily on the first applyLockState call and then reused, so the same view is the
     * one added to or removed from the list footer.
     */
    public View lockFooter;
    // 文件发送类
    public FileUploadPresenter fileSender;

    /**
     * Set after a successful text or gift send; onBackPressed uses it to choose updateAll over
     * updateItem in the refresh notice.
     */
    public boolean sentFlag = false;
    /**
     * Holds the contact uid set in onCreate; the refresh type is filled in only when the screen is
     * left.
     */
    public RefreshContactBean refreshBean;
    /**
     * Set by the gift dialog click just before sendGift; onSendGiftSuccess reads its name and
     * animation URL, so it must be non-null when that callback runs.
     */
    public GiftInfo.InfoListBean selectedGift;

    @BindView(R.id.inputView)
    public ChatInputView inputView;
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.toolbar)
    public MaterialToolbar toolbar;

    // 输入框动作监听
    public final ChatInputView.InputListener inputListener = new ChatInputView.InputListener() {
        @Override
        public void onSend(String text) {
            // Text goes out with type "txt"; the reply arrives in onSendMsgSuccess or
            // onSendMsgFail.
            presenter.sendMessage(uid, "txt", text);
        }

        @Override
        public void onPicture() {
            // A fresh picker is built for each tap with file name chatpic.jpg; the
            // PhotoPicker.selectMode checks in onRequestPermissionsResult and the photoUri read in
            // onActivityResult act on this picker.
            permissionHelper = new PhotoPicker(ChatAct.this);
            permissionHelper.fileName = "chatpic.jpg";
            permissionHelper.show("发送照片", "", false);
        }

        @Override
        public void onGift() {
            GiftBoxDlgBuilder builder = new GiftBoxDlgBuilder(ChatAct.this);
            builder.clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked gift view carries its gift bean as its tag; it is stored before
                    // sending so the success callback can use it.
                    selectedGift = (GiftInfo.InfoListBean) v.getTag();
                    presenter.sendGift(uid, selectedGift.getId());
                }
            };
            // The shown dialog is kept on the builder so the builder can refer to it later.
            builder.dialog = builder.dialogBuilder.show();
        }
    };

    /**
     * Any positive code hides the input, shows the lock panel and adds a list footer with the
     * reason; zero or a negative code does the reverse. For example, code 30 hides the input and
     * the footer shows the daily-send-limit text, while code 0 restores the input. A positive code
     * missing from the switch still locks, but with an empty reason.
     */
    public final void applyLockState(int lockTyp) {
        boolean lock = (lockTyp > 0);
        inputView.setVisibility(lock ? View.GONE : View.VISIBLE);
        lockPanel.setVisibility(lock ? View.VISIBLE : View.GONE);
        lockType = lockTyp;
        String reason = "";
        switch (lockTyp) {
            case 2:
                reason = "您需要先进行短信认证才能发信";
                break;
            case 30:
                reason = "当日发信次数已用完";
                break;
            case 31:
                reason = "只有VIP会员才能发送联系方式";
                break;
            case 32:
                reason = "私信中含有联系方式";
                break;
            case 33:
                reason = "免费读信次数已用完";
                break;
            case 34:
                reason = "只有VIP会员才能发送照片";
                break;
            case 35:
                reason = "只有VIP会员才能接收照片";
                break;
            case 36:
                reason = "该用户已加锁";
                break;

        }
        if (lockFooter == null) {
            lockFooter = LayoutInflater.from(this).inflate(R.layout.chat_footer_lock
                    , null
                    , false);
            // The footer click is handled by ChatClickListener with selector 0; the toolbar in
            // onCreate uses selector 1.
            lockFooter.setOnClickListener(new ChatClickListener(this, 0));
        }
        ((AppCompatTextView) lockFooter.findViewById(R.id.lock_reason)).setText(reason);
        // Adding or removing the same reused footer view keeps a single lock footer tied to the
        // current state.
        if (lock) {
            listView.addFooterView(lockFooter);
        } else {
            listView.removeFooterView(lockFooter);
        }
    }


    @Override
    public void onPayResult(Intent data) {
        // Acts only when the action is paySuccess and the keyValue extra equals success. It then
        // unlocks this contact's messages in msgCountMgr, marks the conversation read and clears
        // the lock UI; any other result leaves the lock unchanged.
        if ("paySuccess".equals(data.getAction())) {
            String result = data.getStringExtra("keyValue");
            if ("success".equals(result)) {
                // 支付成功
                msgCountMgr.unlockMessages(uid);
                markRead();
                applyLockState(0);
            }
        }
    }

    /**
     * 发送照片
     *
     * @param sendList 文件路径列表
     */
    public final void sendPictures(ArrayList<String> sendList) {
        // A null or empty list does nothing. Each path is resolved with FileUtil.getFile, and a
        // path that throws FileNotFoundException is logged and skipped, so three paths with one
        // missing upload two files.
        if (sendList != null && sendList.size() != 0) {
            ArrayList<File> files = new ArrayList<>();
            for (int i = 0; i < sendList.size(); i++) {
                try {
                    File onefile = FileUtil.getFile(this, sendList.get(i));
                    files.add(onefile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Upload starts only if at least one file resolved; its outcome lands in
            // onUploadSuccess or onUploadError.
            if (files.size() > 0) {
                // 开始异步 上传照片
                fileSender.upload("msgJpg", files);
            }
        }
    }


    // ========================================================================
    // 常量定义区域
    // ========================================================================
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_act);
        // Views must be bound before anything below touches inputView, listView, toolbar or
        // lockPanel.
        ButterKnife.bind(this, getWindow().getDecorView());
        // Without this registration onPaySuccess is never called for this screen; onDestroy ends it.
        paySubscription = NoticeBus.register(this, "paySuccess", this);

        Intent data = getIntent();
        // A missing extra yields uid 0, which also hides the options menu because the menu needs
        // uid above 10000.
        uid = data.getIntExtra("uid", 0);
        avatar = data.getStringExtra("avatar");
        name = data.getStringExtra("name");
        lockType = data.getIntExtra("lockType", 0);
        refreshBean = new RefreshContactBean();
        refreshBean.setContactUid(uid);
        // VIP会员不受锁定限制
        if (BaseApplication.userInfo.isVip()) {
            // VIP users ignore the lock type passed in the intent.
            lockType = 0;
        }

        msgCountMgr = MsgCountMgr.getInstance(this);
        presenter = new MessagePresenter(this, this, this, this);
        chatRepo = new ChatRepo(this);
        fileSender = new FileUploadPresenter(this);
        // Reads back the picker state stored by onSaveInstanceState, so a capture in progress
        // survives recreation of the activity.
        permissionHelper = PhotoPicker.restore(this, savedInstanceState);
        if (BaseApplication.userInfo.isVip()) {
            // For VIP users, messages from this contact are unlocked in msgCountMgr on every open.
            msgCountMgr.unlockMessages(uid);
        }
        // Both result callbacks, getMsgSuccess and getMsgFail, call markRead, so opening the chat
        // marks it read whether or not loading succeeds.
        presenter.loadMessages();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(name);
        }
        toolbar.setOnClickListener(new ChatClickListener(this, 1));

        adapter = new ChatAdapter(this);
        adapter.uid = uid;
        adapter.avatar = avatar;
        // uid and avatar are set before the first refresh so the adapter has them when it first
        // builds its rows.
        adapter.refresh(false);
        listView.setAdapter(adapter);

        listView.setOnTouchListener(new ChatTouchListener(this));

        inputView.setListener(inputListener);
        // Runs last, once listView has an adapter and inputView has its listener, because it
        // toggles both and adds a footer to the list.
        applyLockState(lockType);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 如果是客服，则不显示会话菜单
        if (uid > 10000) {
            // Contacts with uid 10000 or below get no menu items at all.
            getMenuInflater().inflate(R.menu.chat_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder dlgBuilder;

        // Each item only opens a confirm dialog; the real action runs in the positive-button
        // listener. Block passes selector 1 to ChatDialogListener and delete passes selector 0.
        switch (item.getItemId()) {
            case R.id.block:
                dlgBuilder = new MaterialAlertDialogBuilder(this);
                dlgBuilder.setTitle("拉黑");
                dlgBuilder.setMessage("拉黑后将不会再收到此人的消息。");
                dlgBuilder.setNegativeButton("取消", null);
                dlgBuilder.setPositiveButton("拉黑", new ChatDialogListener(this, 1));
                dlgBuilder.show();
                break;

            case R.id.complain:
                // 投诉
                TextInputEditText reason = new TextInputEditText(this, null);
                // The reason text is capped at 200 characters. The dialog cannot be dismissed by
                // touching outside it, and the text field is handed to ComplainDialogListener for
                // the submit button.
                InputFilter filter = new InputFilter.LengthFilter(200);
                reason.setFilters(new InputFilter[]{filter});

                dlgBuilder = new MaterialAlertDialogBuilder(this);
                dlgBuilder.setTitle("举报");
                dlgBuilder.setMessage("请输入举报原因：");
                dlgBuilder.setView(reason);
                dlgBuilder.setCancelable(false);
                dlgBuilder.setNegativeButton("取消", null);
                dlgBuilder.setPositiveButton("提交", new ComplainDialogListener(this, reason));
                dlgBuilder.show();
                break;
            case R.id.delete:
                dlgBuilder = new MaterialAlertDialogBuilder(this);
                dlgBuilder.setTitle("删除聊天记录");
                dlgBuilder.setMessage("删除和此人的所有聊天记录，并从消息列表中移除此人。");
                dlgBuilder.setNegativeButton("取消", null);
                dlgBuilder.setPositiveButton("删除", new ChatDialogListener(this, 0));
                dlgBuilder.show();
                break;
        }
        // Every item also falls through to the superclass, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

    // ========================================================================
    // 按钮点击
    // ========================================================================
    @OnClick(R.id.vipBtn)
    public void vipBtnClick() {
        // Wired with click debouncing by ChatAct_ViewBinding, so rapid taps open the VIP payment
        // dialog once.
        VipPayDialog.show(this);
    }

    // ========================================================================
    // EzdxResp回调区
    // ========================================================================
    @Override
    public void onSendMsgSuccess(EzdxResp resp) {
        // Runs for any server reply, so the input is cleared, the mode is reset and the list
        // reloads even when the code signals a lock.
        System.out.println("=========发信======" + resp.toString());
        inputView.inputView.setText("");
        inputView.switchMode(1);
        sentFlag = true;
        presenter.loadMessages();
        // Code 2 opens a phone verification dialog that cannot be dismissed by touching outside
        // it, and leaves the lock state unchanged. Every other code goes to applyLockState, so 0
        // unlocks and, for example, 32 locks with the contact-details reason.
        if (resp.getCode() == 2) {
            // 需要短信认证
            PhoneDlgBuilder pdb = new PhoneDlgBuilder(this);
            pdb.dialogBuilder.setCancelable(false);
            pdb.dialog = pdb.dialogBuilder.show();
        } else {
            applyLockState(resp.getCode());
        }
    }

    // 标记聊天信息为已读
    public final void markRead() {
        // 通知服务器标记已读
        EmptyPresenterStub model = (EmptyPresenterStub) presenter.msgRepo;
        // The server call runs on the io scheduler and delivers on the main thread through
        // RespObserver wrapping ReadMsgObserver. It relies on presenter.msgRepo being an
        // EmptyPresenterStub, or the cast above throws.
        MsgRepoDelegate listener = new MsgRepoDelegate(presenter);
        NetworkMgr.getRequest().readMsgById(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ReadMsgObserver(model, listener)));
        // 本地数据库中标记为已读
        String ownerUid = PrefCache.getString("userId", new StringBuilder(), "");
        // Opens a new session on msgCountMgr's database on each call rather than keeping a DAO.
        AbstractDao dao = new DaoMaster(msgCountMgr.getDatabase()).newSession().getMsgBeanDao();
        QueryBuilder builder = dao.queryBuilder();
        // Selects rows where fromUid or toUid is this contact, ownerUid is the stored userId and
        // msgSt is not 3; greenDAO joins the where clauses with AND, so another user's rows on the
        // same device are left untouched.
        builder.whereOr(MsgBeanDao.Properties.FromUid.eq(uid), MsgBeanDao.Properties.ToUid.eq(uid))
                .where(MsgBeanDao.Properties.OwnerUid.eq(ownerUid)).where(MsgBeanDao.Properties.MsgSt.notEq(3));
        List list = builder.list();
        for (int i = 0; i < list.size(); i++) {
            ((MsgBean) list.get(i)).setMsgSt(3);
        }
        // All changed rows are written in one transaction. For example, 5 matching rows with 2
        // already at 3 means only 3 are selected and updated.
        dao.updateInTx(list);
    }

    @Override
    public void getMsgSuccess(EzdxResp resp) {
        System.out.println("=================" + resp.toString());
        // 获取聊天信息成功
        if (resp.getCode() == 0) {
            // The list is redrawn only on code 0, but markRead below runs for every reply.
            adapter.refresh(false);
        }
        markRead();
    }

    @Override
    public void getMsgFail(Throwable t) {
        markRead();
    }

    @Override
    public void onReadMsgResult(EzdxResp resp) {
    }

    @Override
    public void onSendMsgFail(Throwable t) {
        System.out.println("=========发信======" + t);
    }


    @Override
    public void onSendGiftSuccess(EzdxResp resp) {
        System.out.println("=======sendGift====" + resp.toString());
        // Code 2 offers a confirm dialog whose confirm button opens the gold centre; cancelling
        // does nothing.
        if (resp.getCode() == 2) {
            // 金币不足
            showConfirmDialog("金币不足"
                    , "购买金币"
                    , "取消"
                    , "去购买"
                    , new NoticeActivity.DialogCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            new GoldCenterLauncher(ChatAct.this).launch();
                        }
                    });
        } else if (resp.getCode() == 0) {
            // On code 0 the gift is echoed locally as a "gift" message instead of reloading the
            // list. The app refreshes its user info and then plays the gift's SVGA animation from
            // selectedGift.
            String msg = "请接收我送给你的礼物：" + selectedGift.getGiftName();
            adapter.addLocalMsg(msg, "gift");

            inputView.switchMode(1);
            markRead();
            sentFlag = true;
            ((BaseApplication) getApplicationContext()).refreshUserInfo();
            String svgaUrl = selectedGift.getSvgaUrl();

            // 动画播放
            SvgaPlayer.play(ChatAct.this, svgaUrl, GiftAnimCallback.INSTANCE);
        }
    }

    @Override
    public void onUploadSuccess(EzdxResp resp) {
        System.out.println("============upSuccess==========" + resp.toString());
        // Only code 0 with data proceeds; the uploaded URLs are wrapped as JSON under "picurl" and
        // sent as a "jpg" message, whose reply returns through onSendMsgSuccess.
        if ((resp.getCode() == 0) && resp.getData() != null) {
            UpFileBean upFileBean = (UpFileBean) resp.getData();
            if (upFileBean == null) {
                return;
            }

            HashMap<String, Object> paramObj = new HashMap<>();
            paramObj.put("picurl", upFileBean.getFileUrls());
            // 上传完成后，再发一个发信协议（带照片的信息）
            presenter.sendMessage(uid, "jpg", new Gson().toJson(paramObj));
        }
    }

    @Override
    public void onUploadError(Throwable t) {
        System.out.println("============upFail==========" + t);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. For request 10001, selectMode 2 opens the
        // picture selector (one picture, no cropping) with request code 2, and selectMode 1 asks
        // the picker for camera access. For request 10002, only selectMode 1 leads to taking a
        // photo.
        if (requestCode == 10001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获取到权限，作自己的事
                if (PhotoPicker.selectMode == 2) {
                    // 发送照片
                    Postcard request = ARouter.getInstance().build("/ezdx/SelectPicAct");
                    request.getExtras().putInt("maxSelection", 1);
                    request.getExtras().putBoolean("isRatio", true);
                    request.getExtras().putBoolean("isCutting", false);
                    // Request code 2 here matches the branch in onActivityResult that reads the
                    // "piclist" extra.
                    request.navigation(this, 2);

                } else if (PhotoPicker.selectMode == 1) {
                    permissionHelper.requestCamera();
                }
            } else {
                // 没有获取到权限，做特殊处理
                ToastUtil.show(this, "您没有授权SD卡的权限，无法发送照片。");
            }
        } else if (requestCode == 10002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 获取到权限，作自己的事
                if (PhotoPicker.selectMode == 1) {
                    permissionHelper.takePhoto();
                }
            } else {
                // 没有获取到权限，做特殊处理
                ToastUtil.show(this, "您没有授权拍照权限，无法发送照片。");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with RESULT_OK sends the single file at the picker's photoUri. Request 2 needs
        // result code 2345 and a non-null intent, from which the "piclist" paths are sent.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String path = FileUtil.getPath(ChatAct.this, permissionHelper.photoUri);
                ArrayList<String> list = new ArrayList<>();
                list.add(path);
                sendPictures(list);
            }
        } else if (requestCode == 2) {
            if (resultCode == 2345) {
                if (data == null) {
                    return;
                }
                sendPictures(data.getStringArrayListExtra("piclist"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If anything was sent, updateAll is requested; otherwise only updateItem. ContactFragment
        // reloads its first page for any type other than delete.
        if (sentFlag) {
            refreshBean.setRefreshType("updateAll");
        } else {
            refreshBean.setRefreshType("updateItem");
        }
        // Posted under refreshContact, the same action name ContactFragment subscribes to.
        NoticeBus.post(this, "refreshContact"
                , new Gson().toJson(refreshBean));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with PhotoPicker.restore in onCreate.
        PhotoPicker.save(permissionHelper, outState);
    }

    @Override
    public void onDestroy() {
        // Ends the pay subscription registered in onCreate.
        paySubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onBadgeBroadcast(Intent intent) {
        super.onBadgeBroadcast(intent);
        // 如果收到了徽标通知广播，则刷新聊天内容列表
        if (intent.getAction().equals("badgeType")) {
            // A missing bean or badge counts as zero new messages. Only a nonzero count refreshes
            // the list and marks it read.
            String json = intent.getStringExtra("keyValue");
            BadgeNoticeBean bean = (BadgeNoticeBean) JsonUtil.fromJson(json, BadgeNoticeBean.class);
            int newMsg = (bean != null && bean.getBadge() != null)
                    ? bean.getBadge().getMsgCnt() : 0;

            if (newMsg != 0) {
                // 如果有新消息，则刷新列表
                adapter.refresh(false);
                markRead();
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up navigation goes through onBackPressed so the refresh notice is also posted.
        onBackPressed();
        return true;
    }
}
