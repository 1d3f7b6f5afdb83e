/*
 * Always starts with a CouplePresenter repo; the ServiceListener argument is not stored.
 */
package app.request;

import app.callback.CouplePresenter;

import contract.ServiceListener;
import contract.ServiceRepoContract;

public class ServiceHolder {

    public ServiceRepoContract serviceRepo;

    public ServiceHolder(ServiceListener service) {
        this.serviceRepo = new CouplePresenter();
    }
}
