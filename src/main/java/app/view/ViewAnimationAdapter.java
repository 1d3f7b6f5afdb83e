package app.view;

import android.view.View;

/**
 * Implements ViewAnimationListener with no-op start and cancel callbacks.
 */
public class ViewAnimationAdapter implements ViewAnimationListener {
    public void onAnimationCancel(View view) {
    }

    public void onAnimationEnd(View view) {
        throw null;
    }

    public void onAnimationStart(View view) {
    }
}
