/*
 * Declares no members. CancelOrderObserver and DelegatingResultObserver take it as their host,
 * which they do not store.
 */
package app.callback;

import app.contract.OrderContract;

public class OrderPresenter implements OrderContract {
}
