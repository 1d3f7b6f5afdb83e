/*
 * Declares no members. The child, gift-info and service observers take it as their host and do not
 * store it.
 */
package app.callback;

import app.contract.SessionContract;

public class SessionPresenter implements SessionContract {
}
