/*
 * Receives the BadgeNoticeBean each time a badge change is reported.
 */
package contract;

import cn.norbero.bean.BadgeNoticeBean;

public interface ServiceListener {
    void onBadgeChanged(BadgeNoticeBean badgeNoticeBean);
}
