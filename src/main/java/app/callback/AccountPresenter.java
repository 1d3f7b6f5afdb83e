/*
 * Declares no members. FragmentResultObserver takes an instance as its host argument, which it
 * does not store.
 */
package app.callback;

import app.contract.AccountContract;

public class AccountPresenter implements AccountContract {
}
