/*
 * Sets up app-wide state at start-up and keeps it in static fields that other classes read and
 * write: the application context, the signed-in user, the event log and the sync flags. onCreate
 * initialises PrefCache first, then AppSettings, network state, ARouter and Hawk. It then takes
 * the cached profile from PrefCache and asks the server for a fresh one. The static block sets the
 * default pull-to-refresh header and footer when the class loads, before any screen exists.
 */
package cn.norbero;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.BezierRadarHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import app.request.UserInfoPresenter;

import cn.norbero.bean.PersonInfo;
import cn.norbero.net.schedulers.BadgeScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import prefs.PrefCache;

/**
 * 应用入口：保存登录用户、事件日志和同步状态
 */
public class BaseApplication extends Application {
    public static Context context;
    /**
     * 当前登录用户
     */
    public static PersonInfo userInfo;
    /**
     * 事件日志，每项一个 {key: value}，随同步上报
     */
    public static List<Map<String, String>> logs = new ArrayList<>();
    public static long syncInterval = 10;
    public static boolean syncPaused = false;
    public static Long syncCount = 0L;
    public static Boolean isForeground = false;
    public static boolean registering = false;
    public static boolean isMainLaunched = false;
    /**
     * 推送的 client id（GeTui 收到时写入），旧版页面上传给服务器
     */
    public static String clientId;

    static {
        // 下拉刷新和上拉加载的默认样式
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // SmartRefreshLayout uses this creator for each layout that has no header of its
                // own, so every list in the app gets the same style.
                return new BezierRadarHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new BallPulseFooter(context);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Must come first: AppSettings.init and the profile read below both read their values from
        // PrefCache.
        PrefCache.INSTANCE.init(this);
        AppSettings.init(this);
        Net.updateState(this);
        ARouter.init(this);
        Hawk.init(this).build();
        // 启动时先用缓存的资料，再从服务器刷新
        userInfo = (PersonInfo) PrefCache.get("myInfo");
        // userInfo stays null when no profile was cached, as on a first start.
        refreshUserInfo();
    }

    /**
     * 从服务器刷新当前用户资料
     */
    public void refreshUserInfo() {
        // The stored user id is read as a string; when none is stored, "" is sent.
        new UserInfoPresenter().loadUserInfo(PrefCache.getString("userId", new StringBuilder(), ""));
    }

    /**
     * 旧版页面：资料还没载入 AppConfig 时从服务器刷新
     */
    public void refreshMyInfoIfNeeded() {
        // Once the profile is loaded into AppConfig, repeated calls do not fetch it again.
        if (!AppConfig.profileLoaded) {
            refreshUserInfo();
        }
    }

    /**
     * Sets up push first, then fetches the badge count with this application as the context.
     */
    public void initSdks() {
        initPush();
        BadgeScheduler.getBadgeNum(this);
    }

    public void initPush() {
    }

    /**
     * BadgeScheduler calls this on its io thread and posts noticeType next, so the profile is
     * loaded here, before the tab that the notice refreshes reads it.
     */
    public void onNoticeReceived() {
        new UserInfoPresenter().loadUserInfoNow(PrefCache.getString("userId", new StringBuilder(), ""));
    }
}
