package app.request;

import callback.EmptyServiceStub;

import contract.ServiceCallbacks;
import contract.ServiceRepo;

public class ServiceContainer {

    public ServiceRepo serviceRepo;
    public ServiceCallbacks service;

    /**
     * Keeps the given callbacks and always starts with an EmptyServiceStub repo.
     */
    public ServiceContainer(ServiceCallbacks service) {
        this.service = service;
        this.serviceRepo = new EmptyServiceStub();
    }
}
