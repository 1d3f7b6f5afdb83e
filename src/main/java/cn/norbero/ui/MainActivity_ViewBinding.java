/*
 * Looks up MainActivity's nav_view as a required view, casts it to BottomNavigationView and stores
 * it in the activity field; unbind clears nothing.
 */
package cn.norbero.ui;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.naviView = Utils.castView(
                Utils.findRequiredView(source, R.id.nav_view, "field 'naviView'"), R.id.nav_view, "field 'naviView'", BottomNavigationView.class
        );
    }

    @Override
    public void unbind() {
    }
}
