/*
 * Empty interface; WXEntryActivity implements it without adding any methods.
 */
package contract;

public interface WxLoginListener {
}
