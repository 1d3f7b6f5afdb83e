/*
 * Implements LoveMeModel with no members; the observers here that take it do not store it.
 */
package app.callback;

import model.LoveMeModel;

public class EmptyCallbackStub implements LoveMeModel {}
