package app.request;

import app.callback.BindPresenter;
import app.contract.BindContract;

import contract.ServiceCallbacks;

public class ServiceContainer {

    public BindContract model;
    public ServiceCallbacks view;

    /**
     * Keeps the given callbacks and always starts with a BindPresenter repo.
     */
    public ServiceContainer(ServiceCallbacks service) {
        this.view = service;
        this.model = new BindPresenter();
    }
}
