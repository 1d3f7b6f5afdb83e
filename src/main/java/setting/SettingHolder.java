/*
 * Holds the settings screen so it can be closed after logout.
 */
package setting;

import cn.norbero.ui.me.SettingAct;

/**
 * 退出登录或注销成功后要关闭的设置页
 */
public class SettingHolder {
    public final SettingAct act;

    public SettingHolder(SettingAct act) {
        this.act = act;
    }
}
