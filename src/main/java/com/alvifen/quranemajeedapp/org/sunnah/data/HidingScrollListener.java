package com.alvifen.quranemajeedapp.org.sunnah.data;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onHide once the list has scrolled down past a small distance, and onShow once it has
 * scrolled back up as far.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    private static final int THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean visible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only movement away from the current state counts; turning back starts the count again.
        if (visible == dy > 0)
            scrolledDistance += Math.abs(dy);
        else
            scrolledDistance = 0;
        if (scrolledDistance > THRESHOLD) {
            visible = !visible;
            scrolledDistance = 0;
            if (visible)
                onShow();
            else
                onHide();
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
