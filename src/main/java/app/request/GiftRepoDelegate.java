/*
 * Wraps a GiftSession as a GiftInfoCallback; the session is fixed when it is constructed.
 */
package app.request;

import app.contract.GiftInfoCallback;

public class GiftRepoDelegate implements GiftInfoCallback {

    public final GiftSession presenter;

    public GiftRepoDelegate(GiftSession presenter) {
        this.presenter = presenter;
    }
}
