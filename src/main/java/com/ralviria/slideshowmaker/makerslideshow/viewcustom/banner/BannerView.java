/*
 * Base for a horizontal image carousel: a RecyclerView with a row of dots layered over it in one
 * FrameLayout. setImages installs the subclass's adapter, rebuilds one dot per image and marks
 * page 0. After that, only the subclass's scroll hooks move currentIndex, and they call
 * onCurrentIndexChanged to recolor the dots and notify the page callback. Auto play runs on a
 * main-thread Handler. setAutoPlaying schedules a task that reposts itself; detaching from the
 * window stops it, and attaching starts it again if it is still wanted.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Image carousel: one page per image across the view, a row of dots for the current page, and an
 * optional auto play that steps to the next page every indicator interval and wraps at the end.
 * Subclasses pick the layout manager and adapter and decide from scrolling which page is current.
 */
public abstract class BannerView extends FrameLayout {

    public interface OnPageClickListener {
        void onItemClick(int position);
    }

    public interface OnPageChangeCallback {
        void onPageChanged(int position);
    }

    protected final RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * The page shown as current. Subclasses write it from scroll events, and setImages resets it
     * to 0.
     */
    protected int currentIndex;
    /**
     * The count as of the last setImages call; the dots and the auto-play wrap use it.
     */
    protected int itemCount;
    protected OnPageClickListener pageClickListener;
    private OnPageChangeCallback pageChangeCallback;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = 3000;
    /**
     * Kept even while detached, so onAttachedToWindow can restart auto play.
     */
    private boolean autoPlaying;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two pages nothing scrolls, but the task still reposts itself.
            if (itemCount > 1) {
                // Wraps at the end: with 3 pages and page 2 current, it scrolls to (2 + 1) % 3 =
                // 0. currentIndex itself changes only when the subclass's scroll hooks see the
                // move.
                recyclerView.smoothScrollToPosition((currentIndex + 1) % itemCount);
            }
            // interval is read on each run, so a new value takes effect from the next step.
            handler.postDelayed(this, interval);
        }
    };

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        // Called from this constructor, before the subclass's own fields are set, so an override
        // must not depend on them.
        layoutManager = createLayoutManager(context, RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Makes every scroll settle on a single page.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                BannerView.this.onScrollStateChanged(rv, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                BannerView.this.onScrolled(rv, dx, dy);
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dots 8 dp above the bottom edge.
        params.bottomMargin = dp(8);
        addView(indicator, params);
    }

    protected abstract LinearLayoutManager createLayoutManager(Context context, int orientation);

    protected abstract RecyclerView.Adapter<?> createAdapter(Context context, List<String> images);

    protected abstract void onScrollStateChanged(RecyclerView recyclerView, int state);

    protected abstract void onScrolled(RecyclerView recyclerView, int dx, int dy);

    public void setImages(List<String> images) {
        itemCount = images.size();
        currentIndex = 0;
        recyclerView.setAdapter(createAdapter(getContext(), images));
        indicator.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            // Here the dots are only sized, 6 dp with 3 dp on each side; onCurrentIndexChanged
            // gives them their color.
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        // With an empty list there are no dots, yet the callback still hears page 0.
        onDataChanged();
    }

    /** Milliseconds between auto-play steps. */
    public void setIndicatorInterval(int interval) {
        this.interval = interval;
    }

    public void setAutoPlaying(boolean autoPlaying) {
        this.autoPlaying = autoPlaying;
        // Removing the task first keeps at most one copy of it pending.
        handler.removeCallbacks(autoPlayTask);
        // While detached, only the flag is kept; onAttachedToWindow posts the task later.
        if (autoPlaying && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, interval);
        }
    }

    public void setShowIndicator(boolean showIndicator) {
        indicator.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    public void setOnPageCallback(OnPageChangeCallback pageChangeCallback, OnPageClickListener pageClickListener) {
        this.pageChangeCallback = pageChangeCallback;
        this.pageClickListener = pageClickListener;
    }

    /** After new images: the dots and the callback show the current page. */
    protected void onDataChanged() {
        onCurrentIndexChanged();
    }

    protected void onCurrentIndexChanged() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a fresh drawable, so no two dots share state.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Opaque white marks the current page; the others use white at half alpha (0x80).
            dot.setColor(i == currentIndex ? 0xFFFFFFFF : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
        if (pageChangeCallback != null) {
            pageChangeCallback.onPageChanged(currentIndex);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the kept flag again now that posting is allowed.
        setAutoPlaying(autoPlaying);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task so the handler no longer scrolls a view that is off screen; autoPlaying
        // itself is kept.
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Rounds to whole pixels: at density 2.75, dp(6) is 16.5, which rounds to 17.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
