/*
 * Declares no members. RetryResultObserver takes an instance as its host argument and does not
 * store it.
 */
package app.callback;

import app.contract.RetryContract;

public class RetryPresenter implements RetryContract {
}
