/*
 * Keeps a reference to its MessagePresenter and declares no methods of its own.
 */
package app.request;

import contract.MsgCallbackContract;

public class MsgCallbackForwarder implements MsgCallbackContract {

    public final MessagePresenter parent;

    public MsgCallbackForwarder(MessagePresenter parent) {
        this.parent = parent;
    }
}
