package app.callback;

import model.CommentModel;

/**
 * Implements CommentModel with no members; the observers here that take it do not store it.
 */
public class EmptyTargetStub implements CommentModel {}
