/*
 * Its constructor accepts a ServiceHolder but keeps no reference to it.
 */
package app.request;

import contract.RequestCallbacks;

public class RequestHelper implements RequestCallbacks {

    public RequestHelper(ServiceHolder serviceHolder) {
    }
}
