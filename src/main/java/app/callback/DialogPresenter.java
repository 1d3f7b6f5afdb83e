/*
 * Declares no members. ActivityResultObserver takes an instance as its host argument and does not
 * store it.
 */
package app.callback;

import app.contract.DialogContract;

public class DialogPresenter implements DialogContract {
}
