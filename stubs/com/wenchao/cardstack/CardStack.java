// Stands in for the AndroidSwipeableCardStack library: a stack of adapter cards whose top card is swiped or tapped.
package com.wenchao.cardstack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

public class CardStack extends FrameLayout {
    private static final int VISIBLE_CARDS = 3;
    private ArrayAdapter adapter;
    private CardEventListener listener;
    private int index = 0;
    private int stackMargin = 20;
    private float downX, downY;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset(false);
        }
    };

    public interface CardEventListener {
        boolean swipeEnd(int section, float distance);

        boolean swipeStart(int section, float distance);

        boolean swipeContinue(int section, float distanceX, float distanceY);

        void discarded(int mIndex, int direction);

        void topCardTapped();
    }

    public CardStack(Context context) {
        super(context);
    }

    public CardStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ArrayAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reset(false);
    }

    /**
     * In this stub res is ignored and each card is the adapter's own view, unlike the library,
     * which uses this layout resource for its cards.
     */
    public void setContentResource(int res) {
    }

    public void setStackMargin(int margin) {
        stackMargin = margin;
        loadCards();
    }

    public void setListener(CardEventListener listener) {
        this.listener = listener;
    }

    public int getCurrIndex() {
        return index;
    }

    public View getTopView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    public void reset(boolean animate) {
        index = 0;
        loadCards();
    }

    public void discardTop(final int direction) {
        View top = getTopView();
        if (top == null || top.getVisibility() != VISIBLE) {
            return;
        }
        float far = Math.max(getWidth(), getHeight()) * 2f;
        top.animate().translationX(direction % 2 == 1 ? far : -far).translationY(direction > 1 ? far : -far)
                .setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                index++;
                loadCards();
                if (listener != null) {
                    listener.discarded(index, direction);
                }
            }
        });
    }

    private void loadCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int last = Math.min(index + VISIBLE_CARDS, adapter.getCount()) - 1;
        for (int i = last; i >= index; i--) {
            View card = adapter.getView(i, null, this);
            if (card.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) card.getLayoutParams()).gravity = Gravity.CENTER;
            }
            card.setTranslationY((i - index) * stackMargin);
            addView(card);
        }
        // An emptied stack keeps its last card, hidden, as the top view, so the listener can still
        // read the top card after the last discard.
        if (index >= adapter.getCount() && adapter.getCount() > 0) {
            View card = adapter.getView(adapter.getCount() - 1, null, this);
            card.setVisibility(INVISIBLE);
            addView(card);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View top = getTopView();
        if (top == null || top.getVisibility() != VISIBLE || listener == null) {
            return false;
        }
        float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
        int section = (dy > 0 ? 2 : 0) + (dx > 0 ? 1 : 0);
        float distance = (float) Math.hypot(dx, dy);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                listener.swipeStart(0, 0);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (listener.swipeContinue(section, dx, dy)) {
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    top.setRotation(dx / 20);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (distance < 10 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.topCardTapped();
                } else if (listener.swipeEnd(section, distance)) {
                    discardTop(section);
                    return true;
                }
                top.animate().translationX(0).translationY(0).rotation(0).setDuration(200);
                return true;
        }
        return true;
    }
}
