package app.callback;

import model.DataCallbacks;

/**
 * Implements DataCallbacks with no members; ForwardingObserverC and ForwardingObserverD take it
 * without storing it.
 */
public class EmptyDataStub implements DataCallbacks {}
