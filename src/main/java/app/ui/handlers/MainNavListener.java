/*
 * Maps bottom navigation taps to MainActivity's fragment switches, one show method per menu id.
 * Taps on the tab that is already selected are ignored.
 */
package app.ui.handlers;

import cn.norbero.R;
import cn.norbero.ui.MainActivity;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 实现底部导航栏相关接口，处理导航栏事件
 */
public final class MainNavListener implements BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {
    public final MainActivity activity;

    /**
     * The type argument is neither stored nor read.
     */
    public MainNavListener(MainActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id with no matching case switches nothing.
        switch (item.getItemId()) {
            case R.id.navi_match:
                activity.showMatchFragment();
                break;
            case R.id.navi_club:
                activity.showClubFragment();
                break;
            case R.id.navi_contact:
                activity.showContactFragment();
                break;
            case R.id.navi_discover:
                activity.showDiscoverFragment();
                break;
            case R.id.navi_me:
                activity.showMeFragment();
                break;
        }
        // Returning true for every id, matched or not, lets the navigation view mark the tapped
        // item as selected.
        return true;
    }

    /**
     * 再次点击当前标签不做处理
     */
    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
    }
}
