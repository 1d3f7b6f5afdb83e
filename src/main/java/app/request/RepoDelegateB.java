/*
 * Keeps the given ServiceContainer; this class declares nothing beyond that reference.
 */
package app.request;

import contract.DelegateContractB;

public class RepoDelegateB implements DelegateContractB {

    public final ServiceContainer presenter;

    public RepoDelegateB(ServiceContainer container) {
        this.presenter = container;
    }
}
