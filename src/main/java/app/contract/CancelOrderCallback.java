/*
 * Declares no methods; CancelRepoDelegate.CancelListener extends it.
 */
package app.contract;

public interface CancelOrderCallback {
}
