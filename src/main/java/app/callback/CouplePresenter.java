/*
 * Declares no members. EmptyResultObserver takes an instance as its host argument and does not
 * store it.
 */
package app.callback;

import contract.ServiceRepoContract;

public class CouplePresenter implements ServiceRepoContract {
}
