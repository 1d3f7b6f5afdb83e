package app.ui.handlers;

import cn.norbero.ui.MainActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 实现底部导航栏相关接口，处理导航栏事件
 */
public final class MainNavListener implements BottomNavigationView.b_2, BottomNavigationView.a_2 {
    public final MainActivity activity;

    /**
     * The type argument is not stored. Only the activity is kept.
     */
    public MainNavListener(MainActivity activity, int type) {
        this.activity = activity;
    }
}
