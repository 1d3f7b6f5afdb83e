package app.request;

import model.DeleteTarget;

/**
 * Holds the presenter whose moment is being deleted, for DeleteMomentObserver.
 */
public class DynDeleteCallback implements DeleteTarget {
    public final DynPresenter presenter;

    public DynDeleteCallback(DynPresenter presenter) {
        this.presenter = presenter;
    }
}
