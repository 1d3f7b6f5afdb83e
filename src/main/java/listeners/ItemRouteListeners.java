/*
 * Each instance routes to one screen path, with an optional type extra. The constants cover the
 * profile rows, and GIFT has no screen.
 */
package listeners;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 资料行点击：打开对应页面（无对应页面的行为 null）
 */
public final class ItemRouteListeners implements View.OnClickListener {
    public static final ItemRouteListeners INFO = new ItemRouteListeners("/ezdx/MyInfoAct", null);
    public static final ItemRouteListeners VIP = new ItemRouteListeners("/ezdx/MembershipAct", "vip");
    public static final ItemRouteListeners HOTLINE = new ItemRouteListeners("/ezdx/HotlineAct", null);
    public static final ItemRouteListeners MOMENTS = new ItemRouteListeners("/ezdx/MomentsAct", null);
    public static final ItemRouteListeners TARGET = new ItemRouteListeners("/ezdx/MyTargetAct", null);
    /**
     * GIFT is null, so a row given it as a click listener gets no listener.
     */
    public static final ItemRouteListeners GIFT = null;
    public static final ItemRouteListeners DETAIL = new ItemRouteListeners("/ezdx/MyDetailAct", null);
    public final String path;
    public final String type;

    public ItemRouteListeners(String path, String type) {
        this.path = path;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The type extra is sent even when it is null.
        ARouter.getInstance().build(path).withString("type", type).navigation();
    }
}
