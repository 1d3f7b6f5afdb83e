package app.callback;

import model.PresenterCallbacks;

/**
 * Implements PresenterCallbacks and adds no members or state.
 */
public class EmptyPresenterStub implements PresenterCallbacks {}
