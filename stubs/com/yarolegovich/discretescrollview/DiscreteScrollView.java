// Stand-in for com.yarolegovich.discretescrollview.DiscreteScrollView (the DiscreteScrollView
// library, which is not served): a horizontal RecyclerView that moves one page at a time, knows its
// current item and tells its scroll listeners; not that library.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each change of current item is reported once here, with scrollPosition fixed at -1 or 1, and
 * smoothScrollToPosition changes the current item at once rather than when the scroll ends; the
 * library calls its scroll listeners repeatedly while a scroll runs, with the fraction scrolled so
 * far.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager pages;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<ScrollListener<?>> scrollListeners = new ArrayList<>();
    private int currentItem;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(pages);
        snapHelper.attachToRecyclerView(this);
        // A swipe ends on the page the snap helper settled on.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                View page = newState == SCROLL_STATE_IDLE ? snapHelper.findSnapView(pages) : null;
                if (page != null) {
                    changeCurrentItem(pages.getPosition(page));
                }
            }
        });
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        changeCurrentItem(position);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
        changeCurrentItem(position);
    }

    public void addScrollListener(@NonNull ScrollListener<?> scrollListener) {
        scrollListeners.add(scrollListener);
    }

    @SuppressWarnings("unchecked")
    private void changeCurrentItem(int position) {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Like a RecyclerView, a target past either end stops at the first or last page.
        int newItem = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        if (newItem == currentItem) {
            return;
        }
        int oldItem = currentItem;
        currentItem = newItem;
        ViewHolder oldHolder = findViewHolderForAdapterPosition(oldItem);
        ViewHolder newHolder = findViewHolderForAdapterPosition(newItem);
        for (ScrollListener<?> listener : new ArrayList<>(scrollListeners)) {
            ((ScrollListener<ViewHolder>) listener).onScroll(newItem > oldItem ? -1f : 1f, oldItem, newItem, oldHolder, newHolder);
        }
    }

    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newCurrent);
    }
}
