/*
 * Runs a task once, just before a view's next draw, then unregisters itself. attach registers the
 * same object for pre-draw and for attach-state events. onPreDraw detaches and then runs the task.
 * If the view leaves its window first, detaching drops the task without running it.
 */
package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

public final class AttachedPreDrawListener implements ViewTreeObserver.OnPreDrawListener,View.OnAttachStateChangeListener
{
    public final View view;

    public ViewTreeObserver viewTreeObserver;

    public final Runnable runnable;

    public AttachedPreDrawListener(View view, Runnable doUpdate)
    {
        this.view = view;
        // Captured at construction. Once the view is attached to a window this observer can be
        // replaced, so onViewAttachedToWindow refreshes it.
        viewTreeObserver = view.getViewTreeObserver();
        runnable = doUpdate;
    }

    public static AttachedPreDrawListener attach(View view, Runnable doUpdate)
    {
        Objects.requireNonNull(view, "view == null");
        final AttachedPreDrawListener listener = new AttachedPreDrawListener(view, doUpdate);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
        return listener;
    }

    public void detach()
    {
        // The stored observer may be dead once the view was re-attached elsewhere
        ViewTreeObserver target = viewTreeObserver.isAlive() ? viewTreeObserver : view.getViewTreeObserver();
        target.removeOnPreDrawListener(this);
        view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw()
    {
        // Detaching before running keeps the task to a single run, even if it causes another draw;
        // returning true lets the current frame proceed.
        detach();
        runnable.run();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v)
    {
        viewTreeObserver = v.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View v)
    {
        detach();
    }
}
