/*
 * Shows onboarding banner pages in a RecyclerView using a SpeedyLinearLayoutManager, tracks which
 * page is current, and reports it to an optional PageChangeListener. While the list scrolls,
 * onScrolled moves the inherited currentIndex once the first visible page's right edge passes 80%
 * or 20% of the view width. On each scroll-state change, onScrollStateChanged resyncs the index if
 * exactly one page is visible, then reports it. Data changes also report the index.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom.banneronboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.makerslideshow.viewcustom.SpeedyLinearLayoutManager;

import java.util.List;

public class RecyclerViewBannerOnboarding extends BaseBannerRecyclerView<SpeedyLinearLayoutManager, BannerAdapter> {
    private PageChangeListener listener;
    private BannerAdapter adapter;

    public RecyclerViewBannerOnboarding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBannerOnboarding(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollStateChanged(RecyclerView recyclerView, int state) {
        final int firstVisible = layoutManager.findFirstVisibleItemPosition();
        final int lastVisible = layoutManager.findLastVisibleItemPosition();
        // The index is corrected only when one page alone is visible; while two pages share the
        // screen, the value set by onScrolled stands.
        if (currentIndex != firstVisible) {
            if (firstVisible == lastVisible) {
                currentIndex = firstVisible;
                onCurrentIndexChanged();
            }
        }

        // This runs on every state change, so the listener can get the same position several
        // times.
        if (listener != null) {
            listener.onPageSelected(currentIndex);
        }
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // With fewer than two items there is no next page to switch to.
        if (itemCount < 2) {
            return;
        }

        final int firstVisibleAdapterPosition = layoutManager.findFirstVisibleItemPosition();
        final View firstVisibleView = layoutManager.findViewByPosition(firstVisibleAdapterPosition);
        final float rvWidth = getWidth();

        // A zero width would make the division below meaningless, and a null view means that
        // position is not laid out.
        if (rvWidth == 0 || firstVisibleView == null) {
            return;
        }

        // Fraction of the first visible page still on screen
        final double offset = firstVisibleView.getRight() / rvWidth;

        // Between 0.2 and 0.8 the index stays as it is. Example: width 1000 and right edge 150
        // give 0.15, so the next page becomes current.
        if (offset > 0.8) {
            if (currentIndex != firstVisibleAdapterPosition) {
                currentIndex = firstVisibleAdapterPosition;
                onCurrentIndexChanged();
            }
        } else if (offset < 0.2) {
            if (currentIndex != (firstVisibleAdapterPosition + 1)) {
                currentIndex = firstVisibleAdapterPosition + 1;
                onCurrentIndexChanged();
            }
        }
    }

    @Override
    protected SpeedyLinearLayoutManager createLayoutManager(Context context, int orientation) {
        return new SpeedyLinearLayoutManager(context, orientation, false);
    }

    @Override
    protected BannerAdapter createAdapter(Context context, List<BannerItem> data) {
        adapter = new BannerAdapter(data, context);
        return adapter;
    }

    @Override
    protected void onDataChanged() {
        super.onDataChanged();
        if (listener != null) {
            listener.onPageSelected(currentIndex);
        }
    }

    public interface PageChangeListener {
        void onPageSelected(int position);
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }
}
