/*
 * Supplies the carousel's pages and decides which page is current. Each page is a full-size
 * ImageView that Glide loads from a string in the list given to setImages. A tap reports the
 * page's adapter position to the page click listener. Scroll callbacks update currentIndex in two
 * ways: during a swipe, from how much of the first visible page remains; when the scroll state
 * changes, from which single page fills the view.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.SpeedyLinearLayoutManager;

import java.util.List;

/** The banner carousel of the home and materials screens: one image per page, loaded by URL. */
public class RecyclerViewBannerNormal extends BannerView {

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // For example, at rest on page 2 of 4, first and last visible are both 2. Mid-swipe they
        // are 2 and 3, so nothing changes.
        final int firstVisible = layoutManager.findFirstVisibleItemPosition();
        final int lastVisible = layoutManager.findLastVisibleItemPosition();
        // The index is only taken when a single page fills the view, meaning the scroll has
        // settled on it.
        if (currentIndex != firstVisible && firstVisible == lastVisible) {
            currentIndex = firstVisible;
            onCurrentIndexChanged();
        }
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // There are too few pages to swipe between.
        if (itemCount < 2) {
            return;
        }
        final int firstVisibleAdapterPosition = layoutManager.findFirstVisibleItemPosition();
        final View firstVisibleView = layoutManager.findViewByPosition(firstVisibleAdapterPosition);
        // The banner's width; the RecyclerView matches it, so this is also one page's width.
        final float rvWidth = getWidth();
        // Before the first layout the width is 0 and there is no view to measure, so nothing is
        // decided.
        if (rvWidth == 0 || firstVisibleView == null) {
            return;
        }
        // Fraction of the first visible page still on screen: above 0.8 it is current, below 0.2
        // the next one is, and in between the index stays so it does not flicker mid-swipe.
        final double offset = firstVisibleView.getRight() / rvWidth;
        // With a 1000 px banner, a first page whose right edge is at 900 px gives 0.9 and stays
        // current. At 150 px it gives 0.15, and the page after it becomes current.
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
    protected LinearLayoutManager createLayoutManager(Context context, int orientation) {
        // Called from BannerView's constructor; the list runs horizontally and is not reversed.
        return new SpeedyLinearLayoutManager(context, orientation, false);
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter(Context context, List<String> images) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(context);
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(context).load(images.get(position)).into((ImageView) holder.itemView);
                holder.itemView.setOnClickListener(v -> {
                    if (pageClickListener != null) {
                        // The position is read at tap time, not at bind time. It may be
                        // RecyclerView.NO_POSITION if the item is no longer bound.
                        pageClickListener.onItemClick(holder.getBindingAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Reads the list given to setImages directly, so BannerView's itemCount matches it
                // only as of that call.
                return images.size();
            }
        };
    }
}
