/*
 * Holds the ServiceContainer passed in and declares no methods beyond its constructor.
 */
package app.request;

import contract.DelegateContractA;

public class RepoDelegateA implements DelegateContractA {

    public final ServiceContainer presenter;

    public RepoDelegateA(ServiceContainer container) {
        this.presenter = container;
    }
}
