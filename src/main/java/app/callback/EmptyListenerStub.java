package app.callback;

import model.Listener;

/**
 * Implements Listener and adds no members or state.
 */
public class EmptyListenerStub implements Listener {}
