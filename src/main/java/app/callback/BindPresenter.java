/*
 * Declares no members. The bind observers take it as host, and BindPhoneObserver casts
 * container.model to it.
 */
package app.callback;

import app.contract.BindContract;

public class BindPresenter implements BindContract {
}
