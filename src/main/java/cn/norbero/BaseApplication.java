package cn.norbero;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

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

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        PrefCache.INSTANCE.init(this);
        ARouter.init(this);
        // 启动时先用缓存的资料，再从服务器刷新
        userInfo = (PersonInfo) PrefCache.get("myInfo");
        refreshUserInfo();
    }

    /**
     * 从服务器刷新当前用户资料
     */
    public void refreshUserInfo() {
        new UserInfoPresenter().loadUserInfo(PrefCache.getString("userId", new StringBuilder(), ""));
    }

    public void initSdks() {
        initPush();
        BadgeScheduler.getBadgeNum(this);
    }

    public void initPush() {
    }

    public void onNoticeReceived() {
        refreshUserInfo();
    }
}
