/*
 * Declares no methods; GiftRepoDelegate implements it.
 */
package app.contract;

public interface GiftInfoCallback {
}
