/*
 * Chainable wrapper over a view's ViewPropertyAnimator that holds the view only weakly. Each
 * setter looks up the view, applies its setting to view.animate() if the view is still reachable,
 * and returns this, so a chain quietly does nothing once the view is gone. Because view.animate()
 * returns the same animator for a view each time, the setters, startAnimation and cancelAnimation
 * all act on one animator. setListener turns Animator callbacks into ViewAnimationListener
 * callbacks that receive the view. setUpdateListener makes each frame invalidate a ContainerOwner
 * container's parent.
 */
package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import app.base.ContainerOwner;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    /**
     * Weak, so this wrapper does not keep the view reachable; every method therefore checks get()
     * for null first.
     */
    public WeakReference<View> viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void cancelAnimation() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public ViewAnimatorWrapper setAlpha(float f) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(f);
        }
        return this;
    }

    /**
     * The duration is in milliseconds, and ViewPropertyAnimator rejects negative values with
     * IllegalArgumentException.
     */
    public ViewAnimatorWrapper setDuration(long j) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(j);
        }
        return this;
    }

    public ViewAnimatorWrapper setListener(ViewAnimationListener viewAnimationListener) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            applyListener(view, viewAnimationListener);
        }
        return this;
    }

    /**
     * A non-null listener replaces any listener set earlier on this view's animator, which holds
     * only one; a null listener clears it.
     */
    public final void applyListener(View view, ViewAnimationListener viewAnimationListener) {
        final ViewAnimationListener listener = viewAnimationListener;
        if (listener != null) {
            // The adapter passes the view instead of the Animator to each ViewAnimationListener
            // callback.
            AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    listener.onAnimationStart(view);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    listener.onAnimationEnd(view);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    listener.onAnimationCancel(view);
                }
            };
            view.animate().setListener(adapter);
        } else {
            view.animate().setListener(null);
        }
    }

    public ViewAnimatorWrapper setTranslationY(float f) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(f);
        }
        return this;
    }

    public ViewAnimatorWrapper setUpdateListener(ViewUpdateSource viewUpdateSource) {
        final ViewUpdateSource source = viewUpdateSource;
        View view = (View) this.viewRef.get();
        if (view != null) {
            ValueAnimator.AnimatorUpdateListener updateListener = null;
            // A null source installs a null update listener, which clears any earlier one.
            if (source != null) {
                // Each frame invalidates the parent of source's containerView so the parent
                // redraws while the view moves. source must be a ContainerOwner.ViewUpdateHolder,
                // or the cast fails on the first frame.
                updateListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        ((View) ((ContainerOwner.ViewUpdateHolder) source).this$0.containerView.getParent()).invalidate();
                    }
                };
            }
            view.animate().setUpdateListener(updateListener);
        }
        return this;
    }

    /**
     * Starts the animation the setters configured. Without this call, ViewPropertyAnimator still
     * starts it by itself on the next frame.
     */
    public void startAnimation() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().start();
        }
    }
}
