package app.callback;

import contract.ContactRepo;

/**
 * Implements ContactRepo and adds no members or state.
 */
public class EmptyListenerStub implements ContactRepo {}
