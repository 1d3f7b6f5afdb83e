/*
 * Nests CancelListener, which adds nothing to CancelOrderCallback beyond its name.
 */
package app.request;

import app.contract.CancelOrderCallback;

public class CancelRepoDelegate {
    public interface CancelListener extends CancelOrderCallback {
    }
}
