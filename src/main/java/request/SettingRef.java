/*
 * Callback target of settings requests; presenter is the dialog click listener that sent them.
 */
package request;

import listener.DialogClickListener;

import model.SettingTarget;

/**
 * 设置页请求的回调对象：presenter 是发出请求的确认框监听器
 */
public class SettingRef implements SettingTarget {
    public final DialogClickListener presenter;

    public SettingRef(DialogClickListener presenter) {
        this.presenter = presenter;
    }
}
