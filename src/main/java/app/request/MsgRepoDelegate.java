/*
 * Holds the MessagePresenter it serves; no methods are declared here.
 */
package app.request;

import contract.MsgRepoContract;

public class MsgRepoDelegate implements MsgRepoContract {

    public final MessagePresenter parent;

    public MsgRepoDelegate(MessagePresenter parent) {
        this.parent = parent;
    }
}
