/*
 * Stores its ServiceContainer and declares no methods beyond the constructor shown.
 */
package app.request;

import contract.DelegateContractC;

public class RepoDelegateC implements DelegateContractC {

    public final ServiceContainer presenter;

    public RepoDelegateC(ServiceContainer container) {
        this.presenter = container;
    }
}
