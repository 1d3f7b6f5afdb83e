package app.view;

import android.view.View;

/**
 * Animation callbacks that receive the animated View rather than the Animator.
 */
public interface ViewAnimationListener {
    void onAnimationCancel(View view);

    void onAnimationEnd(View view);

    void onAnimationStart(View view);
}
