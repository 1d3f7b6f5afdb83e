/*
 * Declares no members. ViewActionObserver and ViewResultObserver take it as their host, which they
 * do not store.
 */
package app.callback;

import app.contract.GiftContract;

public class GiftPresenter implements GiftContract {
}
