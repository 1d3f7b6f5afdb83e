/*
 * Declares no methods; SessionPresenter implements it, as GiftSession shows.
 */
package app.contract;

public interface SessionContract {
}
