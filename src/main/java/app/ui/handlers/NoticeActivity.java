/*
 * Base activity that shows pop-ups in response to app-wide broadcasts and gives its subclasses
 * shared toolbar, status bar and dialog helpers. onResume subscribes to six broadcast actions and
 * stores each subscription in a static field of NoticeBus, and onPause disposes them, so events
 * are handled only while the activity is in the foreground. The NoticeBus listener methods
 * onBadgeBroadcast and onNoticeBroadcast parse the JSON in the keyValue extra into a
 * BadgeNoticeBean. A notice is then shown either as a toast or through showConfirmDialog, whose
 * buttons report back through DialogCallback.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.dialog.LoveMeCntDialog;
import app.dialog.LoveMeCntListener;
import app.dialog.LoveMeDialog;
import app.dialog.LoveMeTipDialog;
import app.request.LoveMeController;
import util.BadgeConsumer;
import util.ClickGuard;
import util.CoupleConsumer;
import util.DynBadgeConsumer;
import util.FriendUplineConsumer;
import util.NewMsgConsumer;
import util.NoticeBus;
import util.NoticeConsumer;
import util.NotificationUtil;
import util.RequestRunner;
import util.ToastUtil;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norbero.BaseApplication;
import cn.norbero.bean.BadgeNoticeBean;

import prefs.PrefCache;

import rxbroadcast.BroadcastObservables;

import statusbar.StatusBarHelper;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 需要处理badge事件的界面
 */
public class NoticeActivity extends AppCompatActivity implements NoticeBus.DynBadgeListener, NoticeBus.BadgeListener, NoticeBus.FriendUplineListener, NoticeBus.NewMsgListener, NoticeBus.NoticeListener, NoticeBus.CoupleListener, RequestRunner.Callback {
    /**
     * Holds only the most recent sheet from showBottomSheet, and dismissBottomSheet acts on this
     * one.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Set to the runtime subclass name on each onResume.
     */
    public String simpleName;

    /**
     * 处理Badge广播
     *
     * @param intent 广播
     */
    @Override
    public void onBadgeBroadcast(Intent intent) {
        // Only the badgeType action is handled; any other action has no effect.
        if (intent.getAction().equals("badgeType")) {
            String stringExtra = intent.getStringExtra("keyValue");
            // A stored Boolean false blocks all badge pop-ups, while a missing value (null) lets
            // them through.
            if (PrefCache.get("isAllowDialog") != null && !((Boolean) PrefCache.get("isAllowDialog")).booleanValue()) {
                return;
            }
            BadgeNoticeBean badgeNoticeBean = (BadgeNoticeBean) JsonUtil.fromJson(stringExtra, BadgeNoticeBean.class);
            // Nothing happens when the payload has no badge object.
            if (badgeNoticeBean.getBadge() == null) {
                return;
            }
            BadgeNoticeBean.BadgeBean badgeVar = badgeNoticeBean.getBadge();
            // A non-zero love-me count starts a fresh count request. It then closes any of the
            // three love-me dialogs still held in their static fields.
            if (badgeVar != null && badgeVar.getLoveMeCnt() != 0) {
                // 请求 LoveMeCount
                LoveMeController loveMeController = new LoveMeController(new LoveMeCntListener(this));
                loveMeController.request();
                if (LoveMeTipDialog.dialog != null) {
                    LoveMeTipDialog.dialog.dismiss();
                }
                if (LoveMeDialog.dialog != null) {
                    LoveMeDialog.dialog.dismiss();
                }
                if (LoveMeCntDialog.dialog != null) {
                    LoveMeCntDialog.dialog.dismiss();
                }
            }

        }
    }

    /**
     * 加载Toolbar
     *
     * @param toolbar      toolbar
     * @param showNavIcon 是否显示导航图标
     */
    public void setupToolbar(MaterialToolbar toolbar, boolean showNavIcon) {
        // The toolbar must become the support action bar first, because getSupportActionBar only
        // returns it after this call and the up-button setting below depends on that.
        getDelegate().setSupportActionBar(toolbar);
        setTranslucentStatusBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showNavIcon);
        }
    }

    /**
     * 透明状态栏
     *
     * @param toolbar toolbar
     */
    public void setTranslucentStatusBar(View toolbar) {
        applyStatusBarPadding(toolbar, true);
    }

    /**
     * 设置状态栏
     *
     * @param toolbar     Toolbar
     * @param translucent 是否使用浅色状态栏（深色图标）
     */
    public void applyStatusBarPadding(View toolbar, boolean translucent) {
        // Ends by setting the toolbar's top margin to the status bar height. This requires the
        // toolbar's layout params to be MarginLayoutParams, or the cast throws.
        StatusBarHelper.setLightMode(this, false);
        StatusBarHelper.setLightMode(this, true);
        // 浅色状态栏
        if (translucent && Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 8192);
                }
            }
        }
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).setMargins(0, ClickGuard.getStatusBarHeight(this), 0, 0);

    }

    /**
     * Wraps one key/value pair in its own map and appends it to the shared BaseApplication.logs
     * list, so each call adds exactly one entry.
     */
    public void addMapEntry(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        ((ArrayList) BaseApplication.logs).add(map);
    }

    /**
     * 展示底部弹窗
     *
     * @param contentView contentView
     */
    public void showBottomSheet(View contentView, boolean cancelable, boolean dimBackground) {
        // Each call builds a new sheet and replaces the field, so an earlier sheet can no longer
        // be reached through dismissBottomSheet.
        this.bottomSheet = new BottomSheetDialog(this, 0);
        this.bottomSheet.setContentView(contentView);
        // When dimming is off, the dim amount is set to 0 and the content behind the sheet stays
        // fully visible.
        if (!dimBackground) {
            this.bottomSheet.getWindow().setDimAmount(0.0F);
        }
        this.bottomSheet.setCancelable(cancelable);
        this.bottomSheet.show();
    }

    /**
     * 隐藏底部弹窗
     */
    public void dismissBottomSheet() {
        if (this.bottomSheet != null) {
            this.bottomSheet.dismiss();
        }
    }

    public void showCustomDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.create().show();
    }

    /**
     * The negative button uses mode 0 and so calls onCancel; the positive button uses mode 1 and
     * calls onConfirm. Both buttons dismiss the dialog first, and a null callback is allowed.
     */
    public void showConfirmDialog(String title, String message, String cancelButtonName, String confirmButtonName, DialogCallback callback) {
        (new AlertDialog.Builder(this)).setTitle(title).setMessage(message).setNegativeButton(cancelButtonName, new ConfirmClickListener(callback, 0)).setPositiveButton(confirmButtonName, new ConfirmClickListener(callback, 1)).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注入 ARouter 参数
        ARouter.getInstance().inject(this);
        // Runs RequestRunner with this activity passed twice, the second time as its callback.
        RequestRunner.execute(this, this);
    }

    /**
     * 处理Notice广播
     *
     * @param intent 广播
     */
    @Override
    public void onNoticeBroadcast(Intent intent) {
        BadgeNoticeBean.NotiBean notiBean;
        // Only noticeType intents are handled.
        if (intent.getAction().equals("noticeType")) {
            BadgeNoticeBean badgeNoticeBean = (BadgeNoticeBean) JsonUtil.fromJson(intent.getStringExtra("keyValue"), BadgeNoticeBean.class);
            List<BadgeNoticeBean.NotiBean> notiBeanList;
            // Only the first notification in the list is shown; an empty or missing list returns
            // without doing anything.
            if (badgeNoticeBean.getNoti() != null && badgeNoticeBean.getNoti().size() > 0) {
                notiBeanList = badgeNoticeBean.getNoti();
                if (notiBeanList != null && notiBeanList.size() > 0) {
                    notiBean = notiBeanList.get(0);
                    if ("dialog".equals(notiBean.getShowMode())) {
                        // Type 3 with any result other than "success" offers a re-upload, and
                        // confirming goes through PhotoUploadCallback to the profile page to add a
                        // photo. Other dialog notices get a single "确定" button, an empty cancel
                        // label and a no-op callback.
                        if (notiBean.getTp() == 3 && !"success".equals(notiBean.getResult())) {
                            showConfirmDialog(notiBean.getTitle(), notiBean.getContent(), "取消", "重新上传", new PhotoUploadCallback(this));
                        } else {
                            showConfirmDialog(notiBean.getTitle(), notiBean.getContent(), "", "确定", new EmptyCallback(this));
                        }
                    } else {
                        // Any show mode other than "dialog", including null, becomes a toast of
                        // the content.
                        ToastUtil.show(this, notiBean.getContent());
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the app as being in the foreground through this static flag, which onPause clears
        // again.
        BaseApplication.isForeground = true;
        this.simpleName = getClass().getSimpleName();
        // 监听各种广播
        NoticeBus.noticeDisposable = BroadcastObservables.fromBroadcast(this, new IntentFilter("noticeType")).subscribe(new NoticeConsumer(this));
        // Each subscription overwrites its static NoticeBus field, so onPause can dispose only the
        // subscriptions of the most recently resumed activity.
        NoticeBus.badgeDisposable = BroadcastObservables.fromBroadcast(this, new IntentFilter("badgeType")).subscribe(new BadgeConsumer(this));
        NoticeBus.dynBadgeDisposable = BroadcastObservables.fromBroadcast(this, new IntentFilter("dynBadgeType")).subscribe(new DynBadgeConsumer(this));
        NoticeBus.coupleDisposable = BroadcastObservables.fromBroadcast(this, new IntentFilter("coupleType")).subscribe(new CoupleConsumer(this));
        NoticeBus.newMsgDisposable = BroadcastObservables.fromBroadcast(this, new IntentFilter("haveNewMsg")).subscribe(new NewMsgConsumer(this));
        NoticeBus.friendUplineDisposable = BroadcastObservables.fromBroadcast(this, new IntentFilter("friendUpline")).subscribe(new FriendUplineConsumer(this));

        // Cancels the notification posted with id 1, if the manager has been created.
        NotificationManager notificationManager = NotificationUtil.manager;
        if (notificationManager != null) {
            notificationManager.cancel(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disposal here pairs with the subscriptions made in onResume; without it, an activity in
        // the background would keep receiving these broadcasts.
        BaseApplication.isForeground = false;
        if (NoticeBus.badgeDisposable != null) {
            NoticeBus.badgeDisposable.dispose();
        }
        if (NoticeBus.dynBadgeDisposable != null) {
            NoticeBus.dynBadgeDisposable.dispose();
        }
        if (NoticeBus.coupleDisposable != null) {
            NoticeBus.coupleDisposable.dispose();
        }
        if (NoticeBus.noticeDisposable != null) {
            NoticeBus.noticeDisposable.dispose();
        }
        if (NoticeBus.newMsgDisposable != null) {
            NoticeBus.newMsgDisposable.dispose();
        }
        NoticeBus.friendUplineDisposable.dispose();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onIntentEvent(Intent intent) {
    }

    @Override
    public void onBooleanEvent(Boolean value) {
        // Only unboxes the value; the event has no further effect.
        value.booleanValue();
    }

    /**
     * Outcome of a two-button dialog: ConfirmClickListener calls onCancel for the negative button
     * and onConfirm for the positive one.
     */
    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}
