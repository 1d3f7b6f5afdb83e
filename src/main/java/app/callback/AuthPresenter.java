/*
 * Declares no members. MyInfoObserver takes an instance as its host argument and does not store
 * it.
 */
package app.callback;

import app.contract.AuthContract;

public class AuthPresenter implements AuthContract {
}
