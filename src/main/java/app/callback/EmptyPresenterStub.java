package app.callback;

import contract.MsgRepository;

/**
 * Implements MsgRepository and adds no members or state.
 */
public class EmptyPresenterStub implements MsgRepository {}
