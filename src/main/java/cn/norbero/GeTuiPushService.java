/*
 * Registers the GeTui SDK's PushService under this package with no added behaviour.
 */
package cn.norbero;

import com.igexin.sdk.PushService;

public class GeTuiPushService extends PushService {
}
