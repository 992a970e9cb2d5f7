package com.ralviria.slideshowmaker.makerslideshow.viewcustom;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.common.AppUtils;
import util.MathUtils;

import com.ralviria.slideshowmaker.makerslideshow.R;

import java.util.ArrayList;

@SuppressLint("ClickableViewAccessibility")
public class PhotoSlideView
    implements ReorderLinearLayout.DragStateListener, ReorderLinearLayout.OnItemMoveListener {

  private final String tag = this.getClass().getName();

  private final int itemStride;
  private final ViewGroup container;
  private final ReorderLinearLayout itemHolder;
  private final ViewGroup itemHolderParent;
  private final FrameLayout clipHolder;
  private final ResponsiveHorizontalScrollView scrollView;
  private final PhotoSlideListener listener;
  private final View currentIndicator;
  private final View slideView;
  private final ImageView dragImage;
  private ValueAnimator scrollAnimator;
  private RelativeLayout parentLayout;
  private int currentIndex;
  private ArrayList<Bitmap> bitmaps;

  /** A callback for PhotoSlideView to notify the hosting activity about some user interactions. */
  public interface PhotoSlideListener {
    void onItemReordered(int oldIndex, int newIndex);

    void onIndexChanged(int newIndex);

    void onItemClicked(int index);

    void onTouchDown();
  }

  public PhotoSlideView(
      RelativeLayout parentLayout,
      ViewGroup container,
      ArrayList<Bitmap> bitmaps,
      int currentIndex,
      final PhotoSlideListener listener) {
    this.container = container;
    this.listener = listener;
    this.currentIndex = currentIndex;

    this.parentLayout = parentLayout;
    Context context = parentLayout.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);

    // Inflate the entire ui layout
    slideView = inflater.inflate(R.layout.photo_slide_view, this.parentLayout, false);

    this.parentLayout.addView(slideView);

    itemHolder = slideView.findViewById(R.id.item_holder);
    clipHolder = slideView.findViewById(R.id.item_clip_holder);
    itemHolderParent = slideView.findViewById(R.id.item_holder_parent);
    scrollView = slideView.findViewById(R.id.item_scroll_view);
    currentIndicator = slideView.findViewById(R.id.current_image_indicator);

    itemHolder.setDragStateListener(this);
    itemHolder.setMoveListener(this);

    // Use this view as a overlay for reordering operation. This will draw the reordering item.
    itemHolder.setDragItemDrawingEnabled(false);

    itemHolder.setParentScrollableView(scrollView);

    // Image view for displaying the dragging item
    dragImage = new ImageView(context);

    // Set initial bitmaps
    this.bitmaps = bitmaps;
    int itemSize = (int) context.getResources().getDimension(R.dimen.photo_slide_item_size);
    int leftRightMargin =
        (int) context.getResources().getDimension(R.dimen.photo_slide_item_left_right_margin);
    // Width of one slot: the item plus its margins on both sides. For example, size 80 with margin
    // 8 gives 96.
    itemStride = leftRightMargin * 2 + itemSize;

    // Add padding on container so that the first and last item can be centered on screen.
    Point screenSize = AppUtils.getScreenSize(context);

    // Half the screen minus half a slot, so scrollX = index * itemStride puts that slot in the
    // screen centre. For example, a 1080 screen and stride 96 give an inset of 492, and slot 0
    // spans 492..588 around 540. This holds when the scroll view is as wide as the screen.
    int inset = (int) (screenSize.x / 2.0 - (itemStride / 2f));
    itemHolderParent.setPadding(inset, 0, inset, 0);

    int clipWidth = (int) context.getResources().getDimension(R.dimen.clip_width);
    int clipHeight = (int) context.getResources().getDimension(R.dimen.clip_height);

    // Render the initial view with these set bitmaps
    for (int i = 0; i < this.bitmaps.size(); i++) {

      // Add item to reorder linear layout
      View item = inflater.inflate(R.layout.photo_slide_item_view, itemHolder, false);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize, itemSize);
      params.leftMargin = leftRightMargin;
      params.rightMargin = leftRightMargin;
      itemHolder.addView(item, params);

      item.setOnClickListener(
          view -> {
            if (listener != null) {
              // The index is looked up at click time, so it stays correct after items are
              // reordered.
              listener.onItemClicked(itemHolder.indexOfChild(view));
            }
          });

      // Even the page has can be scrolled, we should still be able to respond to click touch
      // events while keep the scrolling responsive.
      View.OnTouchListener onTouchListener =
          (view, motionEvent) -> {

            // Returning false leaves click and scroll handling untouched; this only observes. It
            // fires for every touch event, not just ACTION_DOWN.
            if (listener == null) {
              return false;
            }

            listener.onTouchDown();

            return false;
          };

      item.setOnTouchListener(onTouchListener);
      // This is reassigned on each pass with an identical listener. With an empty list, the scroll
      // view gets no touch listener.
      scrollView.setOnTouchListener(onTouchListener);

      // Add clipping icon between cards
      if (i < this.bitmaps.size() - 1) {
        ImageView clip = new ImageView(context);
        clip.setImageResource(R.drawable.ic_zigzac);
        FrameLayout.LayoutParams clipParams = new FrameLayout.LayoutParams(clipWidth, clipHeight);
        // Centres the clip on the boundary between slot i and slot i + 1. For example, stride 96
        // and clip width 20 put the first clip at 86.
        clipParams.leftMargin = (int) ((i + 1) * itemStride - (clipWidth / 2f));
        clipHolder.addView(clip, clipParams);
      }

      updateThumbnail(this.bitmaps.get(i), i);
    }

    // Listen the scroll so that we can instantly respond to scroll events from touch gesture
    scrollView.setScrollListener(
        new ResponsiveHorizontalScrollView.ScrollListener() {

          @Override
          public void onScrolled(ResponsiveHorizontalScrollView view, int x, int oldX) {}

          @Override
          public void onScrollStateChanged(ResponsiveHorizontalScrollView view, int state) {
            // Only IDLE triggers a snap. The position decides the nearest index, then the view
            // animates there and reports it.
            if (state == ResponsiveHorizontalScrollView.SCROLL_STATE_IDLE) {
              computeCurrentIndex();
              settleAndNotify();
            }
          }
        });

    // Start the scroll view invisible to avoid seeing it reposition itself.
    // We make it visible after the first layout pass has settled.
    scrollView.setVisibility(View.INVISIBLE);

    // Posted so it runs after layout; the zero-duration scroll then jumps straight to
    // currentIndex.
    scrollView.post(this::showAfterLayout);
  }

  private void showAfterLayout() {
    animateScrollToCurrent(false);
    scrollView.setVisibility(View.VISIBLE);
  }

  /** A callback called when reordering operation was finished. */
  @Override
  public void onDragEnded(int newPosition) {
    container.removeView(dragImage);
    container.setMotionEventSplittingEnabled(true);

    if (listener != null) {
      // Deferred to the holder's message queue, so the index is recomputed after the current drag
      // event has been handled.
      itemHolder.post(this::finishDrag);
    } else {
      container.setMotionEventSplittingEnabled(true);
    }
  }

  /** Finish reordering and notify the activity about the reordering operation */
  private void finishDrag() {
    computeCurrentIndex();
    settleAndNotify();
    container.setMotionEventSplittingEnabled(true);
  }

  /** A callback called when the user release the item being reordered */
  @Override
  public void onDragReleased() {
    currentIndicator.animate().alpha(1).setDuration(200).start();
    clipHolder.animate().alpha(1).setDuration(200).start();
  }

  /** A callback called when user reorder the item */
  @Override
  public void onItemMoved(int oldIndex, int newIndex) {
    if (listener != null) {
      listener.onItemReordered(oldIndex, newIndex);
    }
  }

  /** A callback called when the item being reordered was moved */
  @Override
  public void onDragBoundsChanged(float x, float y, float width, float height) {
    int[] location = new int[2];
    container.getLocationOnScreen(location);

    // Apply the offset since we cannot add it to layout params's margins
    x -= location[0];
    y -= location[1];

    int w = (int) width;
    int h = (int) height;

    // Instantly move the reordering view
    dragImage.setX(x);
    dragImage.setY(y);

    // Instantly resize only when necessary
    if (dragImage.getLayoutParams().width != w || dragImage.getLayoutParams().height != h) {
      dragImage.getLayoutParams().width = w;
      dragImage.getLayoutParams().height = h;
      dragImage.requestLayout();
    }
  }

  /**
   * A callback called when reordering operation was started.
   *
   * @param position the item index
   */
  @Override
  public void onDragStarted(int position) {
    // Disable motion event splitting while dragging.
    container.setMotionEventSplittingEnabled(false);

    // Add the drag image that appears to be under user's finger
    container.addView(dragImage);

    // Render a rounded dragging image that has similar visual appearance of the actual item
    // (card view)
    CardView cardView = ((CardView) itemHolder.getChildAt(position));

    RoundedBitmapDrawable d =
        RoundedBitmapDrawableFactory.create(
            cardView.getContext().getResources(), AppUtils.captureView(cardView));

    d.setCornerRadius(cardView.getRadius());
    dragImage.setImageDrawable(d);

    // Start with zero size since we don't know where the finger is yet
    dragImage.getLayoutParams().width = 0;
    dragImage.getLayoutParams().height = 0;

    dragImage.requestLayout();

    // Hide the clip icons and the current indicator while dragging
    currentIndicator.animate().alpha(0).setDuration(200).start();
    clipHolder.animate().alpha(0).setDuration(200).start();
  }

  /** Recycle all the bitmaps managed by this {@link PhotoSlideView} */
  public void recycleBitmaps() {
    // bitmaps is null afterwards, so a second call throws a NullPointerException at
    // bitmaps.size().
    for (int i = 0; i < bitmaps.size(); i++) {

      // Remove bitmap in image view
      if (bitmaps.get(i) != null) bitmaps.get(i).recycle();
      // An item view that is missing or lacks R.id.image only prints a stack trace, and the loop
      // continues.
      try {
        ImageView imageView = itemHolder.getChildAt(i).findViewById(R.id.image);
        imageView.setImageBitmap(null);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Clear bitmaps
    bitmaps = null;
    try {
      scrollView.removeAllViews();
      itemHolder.removeAllViews();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void release() {
    bitmaps = null;
    try {
      if (scrollView != null && itemHolder != null && parentLayout != null) {
        scrollView.removeAllViews();
        itemHolder.removeAllViews();
        parentLayout.removeAllViews();
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Update the current index with a new value. This will animate scrolling so that the item become
   * centered
   *
   * @param newIndex the new index
   */
  public void selectPosition(int newIndex) {
    currentIndex = newIndex;
    animateScrollToCurrent(true);
  }

  /** Similar to {@link #selectPosition(int)} but it also notify the activity */
  public void settleAndNotify() {
    animateScrollToCurrent(true);

    if (listener != null) {
      listener.onIndexChanged(currentIndex);
    }
  }

  /**
   * Animate the scrolling to the current index
   *
   * @param animate Animate scrolling if set to true
   */
  private void animateScrollToCurrent(boolean animate) {
    if (scrollAnimator != null) {
      // Cancelled so that two animators do not both write scrollX.
      scrollAnimator.cancel();
    }
    int fromX = scrollView.getScrollX();
    // For example, index 3 with stride 96 scrolls to 288.
    int toX = currentIndex * itemStride;
    scrollAnimator = ValueAnimator.ofFloat(0, 1);
    // A duration of 0 jumps to toX without a visible animation.
    scrollAnimator.setDuration(animate ? 150 : 0);
    scrollAnimator.addUpdateListener(animation -> onScrollAnimationUpdate(fromX, toX, animation));

    scrollAnimator.start();
  }

  /** Update scroller offset */
  private void onScrollAnimationUpdate(int fromX, int toX, ValueAnimator animation) {

    // Animation progress in [0, 1] range
    float p = (float) animation.getAnimatedValue();

    // Update scroll view's offset
    scrollView.setScrollX((int) MathUtils.interpolate(fromX, toX, p));
  }

  /** Update current index based on current scroll position */
  private void computeCurrentIndex() {

    int[] scrollViewCoords = new int[2];
    scrollView.getLocationOnScreen(scrollViewCoords);

    // This is roughly the center of the view in screen coordinates
    int centerX = scrollViewCoords[0] + scrollView.getWidth() / 2;

    int nearestIndex = 0;

    // Loop through each item to find the last item that starts left of the center
    for (int i = 0; i < itemHolder.getChildCount(); i++) {
      View view = itemHolder.getChildAt(i);

      int[] screenCoords = new int[2];
      view.getLocationOnScreen(screenCoords);

      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

      int leftMargin = params.leftMargin;
      // The slot start includes the left margin, so an item is picked once the centre passes its
      // slot start. Combined with the inset, this rounds scrollX / itemStride to the nearest
      // index: 140/96 gives 1 and 150/96 gives 2. If no slot starts left of the centre, the index
      // is 0.
      float itemStartX = screenCoords[0] - leftMargin;

      // If the item's left side is left of the center
      if (centerX > itemStartX) {

        // update the current index
        nearestIndex = i;

      } else {
        break;
      }
    }

    currentIndex = nearestIndex;
  }

  /**
   * Update item view's bitmap. Can be used to lazy-load item's image
   *
   * @param bitmap the new image assigned to the item
   * @param index the index of which the image will be assigned.
   */
  public void updateThumbnail(Bitmap bitmap, int index) {
    // index must lie in 0..childCount - 1; otherwise getChildAt returns null and this throws.
    ImageView imageView = itemHolder.getChildAt(index).findViewById(R.id.image);

    imageView.setImageBitmap(bitmap);
  }
}
