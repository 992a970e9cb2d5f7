/*
 * Lets the user long-press a child of a horizontal or vertical LinearLayout and drag it to a new
 * index, while the other children animate out of its way. A long press seen in
 * onInterceptTouchEvent runs startDrag, which snapshots every child's bounds into items, hides the
 * pressed child and draws a scaled bitmap copy of it (DragView) over the children. Each move event
 * then moves that copy, recomputes the target slot and shifts the snapshots and views through
 * moveItem. An AutoScroller scrolls an enclosing ScrollView or HorizontalScrollView when the copy
 * reaches a viewport edge. On release the copy shrinks back into its slot, and only when that
 * animation ends are the children re-added in their new order and the drag state reset.
 */
package com.ralviria.slideshowmaker.makerslideshow.viewcustom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class ReorderLinearLayout extends LinearLayout {
    /**
     * Size multiplier for the lifted copy: a 100x50 child is shown as 130x65 while dragged.
     */
    private final float scaleFactor = 1.3f;
    private boolean autoScrollingEnabled = true;

    /**
     * Per-drag snapshots of the children in their current visual order; filled in startDrag,
     * reordered by moveItem and cleared when the release animation ends.
     */
    private List<ChildInfo> items;
    /**
     * Index in items of the dragged child, or -1 when no drag is active or the long press hit no
     * child.
     */
    private int dragPosition = -1;
    private DragView dragView;
    /**
     * Last touch position in this layout's coordinates, updated by both touch handlers; startDrag
     * hit-tests with it and AutoScroller offsets it by the scroll delta.
     */
    private PointF touchPoint;
    private boolean dragItemDrawingEnabled = true;
    /**
     * Set while the release animation runs; both touch handlers then consume every event, so no
     * new drag can start until cleanup.
     */
    private boolean touchLocked = false;
    private Interpolator interpolator;
    private ViewGroup scrollableView;
    private AutoScroller autoScroller;
    private OnItemMoveListener moveListener;
    private DragStateListener dragStateListener;
    private Runnable longPressRunnable;
    /**
     * Slot the item left when it was dragged out of the cross-axis band, or -1; see
     * calculateTargetPosition and endDrag.
     */
    private int returnPosition = -1;
    /**
     * True from a successful startDrag until the release animation finishes; onInterceptTouchEvent
     * returns it to take over the gesture.
     */
    public boolean dragging = false;

    public ReorderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        items = new ArrayList<>();
        touchPoint = new PointF();
        interpolator = new AccelerateDecelerateInterpolator();
        // Runs on the UI thread after the long-press delay posted for ACTION_DOWN; endDrag removes
        // it when the finger lifts sooner.
        longPressRunnable = () -> startDrag();
    }

    private void startDrag() {
        PointF touch = touchPoint;
        // Rebuilds the snapshots from the current children; getX and getY include any translation,
        // so the bounds match what is on screen.
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            final ChildInfo child = new ChildInfo(getChildAt(i));
            items.add(child);
            // Touch and child positions are both in this layout's coordinates; if children
            // overlap, the last one containing the point wins because the loop does not break.
            if (child.bounds.contains(touch.x, touch.y)) {
                dragPosition = i;
            }
        }
        // With no child under the finger, dragPosition stays -1 and dragging stays false, so the
        // gesture continues as ordinary touches.
        if (dragPosition != -1) {
            // Stops the scroll container, and the direct parent, from taking the gesture once the
            // drag is under way.
            if (getParentScrollableView() != null) {
                getParentScrollableView().requestDisallowInterceptTouchEvent(true);
            }
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            ChildInfo dragChild = items.get(dragPosition);
            // Hidden with alpha 0 rather than removed, so the child keeps its place in the layout
            // while the copy is drawn in its stead.
            dragChild.hide();
            // Snapshot of the dragged child, drawn on top while it is moved
            Bitmap bitmap = Bitmap.createBitmap(
                    dragChild.view.getWidth(),
                    dragChild.view.getHeight(), Bitmap.Config.ARGB_8888);
            dragChild.view.draw(new Canvas(bitmap));
            dragView = new DragView(dragChild.bounds, touch.x, touch.y,
                    new BitmapDrawable(getResources(), bitmap));
            if (dragView.drawable != null) {
                // The copy uses the alpha the child had before hide(), so it looks like the
                // original.
                dragView.drawable.setAlpha((int) (dragChild.alpha * 255f));
            }
            // Starts the scale-up animation and reports onDragStarted.
            dragView.beginDrag();
            // Auto-scrolling applies only when orientation and container agree: horizontal with
            // HorizontalScrollView or vertical with ScrollView. In any other case autoScroller is
            // not created here.
            if (isHorizontalScrollParent()) {
                autoScroller = new AutoScroller(getParentScrollableView(), true);
            } else if (isVerticalScrollParent()) {
                autoScroller = new AutoScroller(getParentScrollableView(), false);
            }
            dragging = true;
        }
    }

    /**
     * Receives events once onInterceptTouchEvent has returned true, that is while dragging or
     * touch-locked. Move events drive the copy, the slot calculation and auto-scrolling; up and
     * cancel end the drag. It returns true for every event, so the rest of the gesture keeps
     * arriving here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchLocked) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    dragView.moveTo(event.getX(), event.getY());
                    calculateTargetPosition();

                    if (autoScroller != null) {
                        // The copy and the container live in different coordinate spaces, so both
                        // are compared on screen, with the container's viewport taken inside its
                        // padding.
                        int[] coords = new int[2];
                        autoScroller.scrollView.getLocationOnScreen(coords);
                        float absoluteScrollX = coords[0] + autoScroller.scrollView.getPaddingLeft();
                        float absoluteScrollY = coords[1] + autoScroller.scrollView.getPaddingTop();
                        float viewportWidth = autoScroller.viewportWidth;
                        float viewportHeight = autoScroller.viewportHeight;
                        RectF dragScreenBounds = dragView.getScreenBounds();
                        // nearStart means the copy's leading edge has passed the viewport's left
                        // or top edge; nearEnd means its trailing edge has passed the right or
                        // bottom edge. Example: a viewport at screen x 0 that is 1000 px wide and
                        // a copy spanning 950..1080 give nearEnd true.
                        boolean nearStart =
                                autoScroller.horizontal && dragScreenBounds.left < absoluteScrollX
                                        || !autoScroller.horizontal && dragScreenBounds.top < absoluteScrollY;
                        boolean nearEnd =
                                autoScroller.horizontal && dragScreenBounds.right > absoluteScrollX + viewportWidth
                                        || !autoScroller.horizontal && dragScreenBounds.bottom > absoluteScrollY + viewportHeight;

                        // Scrolling starts only while the copy is inside the cross-axis band and
                        // the finger moves toward that edge, and is not restarted if already
                        // running that way; every other move cancels it.
                        if (autoScrollingEnabled && dragView.isInsideScrollArea() && nearStart) {
                            if (dragView.movingBackward && !autoScroller.scrollingToStart) {
                                autoScroller.startAutoScroll(AutoScroller.TO_START);
                            }
                        } else if (autoScrollingEnabled && dragView.isInsideScrollArea() && nearEnd) {
                            if (dragView.movingForward && !autoScroller.scrollingToEnd) {
                                autoScroller.startAutoScroll(AutoScroller.TO_END);
                            }
                        } else {
                            autoScroller.cancelScroll();
                        }
                        // Resets the baseline for onScrollUpdate, so the delta it adds to
                        // touchPoint counts only scrolling done since this real touch event.
                        autoScroller.saveScrollOffset();
                    }
                }
                touchPoint.set(event.getX(), event.getY());
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                endDrag();
                break;
            }
        }
        touchPoint.set(event.getX(), event.getY());
        return true;
    }

    /**
     * Divides by densityDpi / 160: at 320 dpi, 900 px becomes 450 dp.
     */
    public float pxToDp(int px) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return px / (displayMetrics.densityDpi / 160f);
    }

    /**
     * Watches every gesture over the children: ACTION_DOWN schedules the long press, and up or
     * cancel tears down any drag. Once this returns true, the following events of the gesture go
     * to onTouchEvent instead of the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchLocked) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Dragging starts after a long press
                postDelayed(longPressRunnable, 500L);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                endDrag();
                break;
            }
        }
        touchPoint.set(event.getX(), event.getY());
        return dragging;
    }

    /**
     * Picks the slot the dragged item should occupy from the copy's center along the layout axis,
     * using the direction of the last move to scan only the neighbours on that side, then applies
     * it with moveItem.
     */
    private void calculateTargetPosition() {
        int newPosition = dragPosition;
        // Leaving the cross-axis band sends the item to the last slot for now. The slot it left
        // from is kept in returnPosition, so releasing outside the band returns it there in
        // endDrag.
        if (!dragView.isInsideScrollArea()) {
            newPosition = items.size() - 1;
            if (returnPosition == -1) {
                returnPosition = dragPosition;
            }
        } else if (returnPosition != -1) {
            // On re-entering the band, scans from the first slot for the first item whose trailing
            // edge lies at or past the copy's center; if none does, the item stays last.
            newPosition = 0;
            for (int i = 0; i < items.size() - 1; i++) {
                float position = isHorizontal() ?
                        dragView.bounds.centerX() : dragView.bounds.centerY();
                float boundsEdge = isHorizontal() ? items.get(i).bounds.right : items.get(i).bounds.bottom;
                if (position <= boundsEdge) {
                    newPosition = i;
                    break;
                }
                newPosition = i + 1;
            }
            returnPosition = -1;
        } else if (dragView.movingForward) {
            // Forward scan: passes every following item whose leading edge the center has crossed.
            // Example: center x 200 and next items starting at 130 and 250, so the item moves one
            // slot forward and stops before 250.
            for (int i = dragPosition + 1; i < items.size(); i++) {
                float position = isHorizontal() ?
                        dragView.bounds.centerX() : dragView.bounds.centerY();
                float boundsEdge = isHorizontal() ? items.get(i).bounds.left : items.get(i).bounds.top;
                if (position <= boundsEdge) break;
                newPosition = i;
            }
            returnPosition = -1;
        } else if (dragView.movingBackward) {
            // The backward scan mirrors this, passing every earlier item whose trailing edge the
            // center is still before.
            for (int i = dragPosition - 1; i >= 0; i--) {
                float position = isHorizontal() ?
                        dragView.bounds.centerX() : dragView.bounds.centerY();
                float boundsEdge = isHorizontal() ? items.get(i).bounds.right : items.get(i).bounds.bottom;
                if (position >= boundsEdge) break;
                newPosition = i;
            }
            returnPosition = -1;
        }
        // Called on every move; moveItem returns early when the slot is unchanged.
        moveItem(newPosition);
    }

    /**
     * Runs on up or cancel from either handler. It cancels a pending long press, puts an item
     * dragged out of the band back in its saved slot and starts the release animation; with no
     * drag in progress only the long-press cancel has an effect.
     */
    private void endDrag() {
        removeCallbacks(longPressRunnable);
        if (dragging && returnPosition != -1) {
            moveItem(returnPosition);
            returnPosition = -1;
        }
        if (dragging) {
            dragView.finishDrag();
            if (autoScroller != null) {
                autoScroller.cancelScroll();
            }
        }
    }

    // Shifts the children between the old and new slot and moves the dragged child into the new one
    private void moveItem(int toPosition) {
        // dragPosition is updated before the early return, so the drag state always follows the
        // requested slot.
        final int fromPosition = dragPosition;
        dragPosition = toPosition;
        if (fromPosition == toPosition) {
            return;
        }
        final ChildInfo child = items.get(fromPosition);
        RectF initialBounds = child.bounds;
        // newX and newY start at the current spot and are recomputed on each loop step; the last
        // step gives the dragged child's target.
        float newX = initialBounds.left;
        float newY = initialBounds.top;
        if (fromPosition < toPosition) {
            // Moving forward, the children after it each shift back by the dragged child's margin
            // box, packed from its leading margin edge. Example: three 100 px children with 10 px
            // side margins at x 10, 130 and 250; moving 0 to 2 puts the second at 10, the third at
            // 130 and the dragged one at 250.
            RectF marginBounds = child.marginBounds;
            float currentMarginX = marginBounds.left;
            float currentMarginY = marginBounds.top;
            for (int i = fromPosition + 1; i <= toPosition; i++) {
                final ChildInfo nextChild = items.get(i);
                final RectF bounds = nextChild.bounds;
                float nextX = bounds.left;
                float nextY = bounds.top;
                if (isHorizontal()) {
                    nextX = currentMarginX + nextChild.leftMargin;
                    currentMarginX += nextChild.marginBounds.width();
                    newX = currentMarginX + child.leftMargin;
                } else {
                    nextY = currentMarginY + nextChild.topMargin;
                    currentMarginY += nextChild.marginBounds.height();
                    newY = currentMarginY + child.topMargin;
                }
                // Snapshot bounds change at once, so later slot calculations use the target
                // positions rather than the animated ones.
                nextChild.updateBounds(nextX, nextY);
                nextChild.view.animate().x(nextX).y(nextY)
                        .setInterpolator(interpolator)
                        .setDuration(200)
                        .start();
            }
        } else {
            // Moving backward packs from the dragged child's trailing margin edge toward the
            // start: moving 2 to 0 in the example above puts the first two at 130 and 250 and the
            // dragged one at 10.
            RectF marginBounds = child.marginBounds;
            float currentMarginX = marginBounds.right;
            float currentMarginY = marginBounds.bottom;
            for (int i = fromPosition - 1; i >= toPosition; i--) {
                final ChildInfo prevChild = items.get(i);
                final RectF bounds = prevChild.bounds;
                float prevX = bounds.left;
                float prevY = bounds.top;
                if (isHorizontal()) {
                    prevX = currentMarginX - prevChild.marginBounds.width() + prevChild.leftMargin;
                    currentMarginX -= prevChild.marginBounds.width();
                    newX = currentMarginX - child.marginBounds.width() + child.leftMargin;
                } else {
                    prevY = currentMarginY - prevChild.marginBounds.height() + prevChild.topMargin;
                    currentMarginY -= prevChild.marginBounds.height();
                    newY = currentMarginY - child.marginBounds.height() + child.topMargin;
                }
                prevChild.updateBounds(prevX, prevY);
                prevChild.view.animate().x(prevX).y(prevY)
                        .setInterpolator(interpolator)
                        .setDuration(200)
                        .start();
            }
        }
        child.updateBounds(newX, newY);
        child.view.animate().x(newX).y(newY)
                .setInterpolator(interpolator)
                .setDuration(200)
                .start();
        // items is reordered to match, so its indices keep following the visual order.
        items.remove(fromPosition);
        items.add(toPosition, child);

        if (moveListener != null) {
            // Fires for every slot change during a drag, so one drag can report several moves, and
            // endDrag's return to a saved slot may report one more.
            moveListener.onItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Draws the lifted copy after the children so it appears above them, at the drawable bounds
     * set by DragView.updateBounds.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragView != null) {
            if (dragView.drawable != null && dragItemDrawingEnabled) {
                dragView.drawable.draw(canvas);
            }
        }
    }

    /**
     * True only for a horizontal layout whose scrollable view, set explicitly or found as the
     * direct parent, is a HorizontalScrollView.
     */
    public boolean isHorizontalScrollParent() {
        return isHorizontal()
                && getParentScrollableView() != null
                && getParentScrollableView() instanceof HorizontalScrollView;
    }

    public boolean isHorizontal() {
        return getOrientation() == LinearLayout.HORIZONTAL;
    }

    public boolean isVerticalScrollParent() {
        return !isHorizontal()
                && getParentScrollableView() != null
                && getParentScrollableView() instanceof ScrollView;
    }

    /**
     * An explicitly set view takes precedence; otherwise only a direct ScrollView or
     * HorizontalScrollView parent is returned, and null in any other case.
     */
    public ViewGroup getParentScrollableView() {
        if (scrollableView != null) {
            return scrollableView;
        }
        if (getParent() != null &&
                (getParent() instanceof ScrollView || getParent() instanceof HorizontalScrollView)) {
            return (ViewGroup) getParent();
        }
        return null;
    }

    public void setAutoScrollingEnabled(boolean autoScrollingEnabled) {
        this.autoScrollingEnabled = autoScrollingEnabled;
    }

    public void setParentScrollableView(ViewGroup view) {
        scrollableView = view;
    }

    public void setAutoScrollListener(AutoScrollListener listener) {
    }

    public void setDragStateListener(DragStateListener listener) {
        dragStateListener = listener;
    }

    /**
     * Invalidates so the copy appears or disappears at once.
     */
    public void setDragItemDrawingEnabled(boolean dragItemDrawingEnabled) {
        this.dragItemDrawingEnabled = dragItemDrawingEnabled;
        invalidate();
    }

    public void setMoveListener(OnItemMoveListener listener) {
        moveListener = listener;
    }

    /**
     * Positions are indices in the children's visual order before and after a single step.
     */
    public interface OnItemMoveListener {
        void onItemMoved(int previousPosition, int currentPosition);
    }

    /**
     * Called from DragView: onDragStarted when the scale-up begins, onDragBoundsChanged with
     * screen coordinates whenever the copy's bounds update, onDragReleased when the release
     * animation starts, and onDragEnded after cleanup with the final slot.
     */
    public interface DragStateListener {
        void onDragStarted(int position);

        void onDragBoundsChanged(float left, float top, float right, float bottom);

        void onDragReleased();

        void onDragEnded(int position);
    }

    public interface AutoScrollListener {
    }

    /**
     * Snapshot of one child for a single drag: its view, its current target bounds with and
     * without margins, and its starting alpha and position.
     */
    private static class ChildInfo {
        View view;
        RectF bounds;
        RectF marginBounds;
        float alpha;
        float rightMargin;
        float topMargin;
        float bottomMargin;
        /**
         * Position at drag start, written back to the view in the cleanup after the release
         * animation.
         */
        float originX;
        float originY;
        float leftMargin;

        ChildInfo(View child) {
            view = child;
            alpha = view.getAlpha();
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) child.getLayoutParams();
            leftMargin = lp.leftMargin;
            topMargin = lp.topMargin;
            rightMargin = lp.rightMargin;
            bottomMargin = lp.bottomMargin;
            originX = view.getX();
            originY = view.getY();
            updateBounds(originX, originY);
        }

        void hide() {
            view.setAlpha(0);
        }

        void show() {
            view.setAlpha(alpha);
        }

        /**
         * Rebuilds both rectangles from a new top-left corner using the view's current size;
         * marginBounds is what moveItem packs children by.
         */
        void updateBounds(float x, float y) {
            bounds = new RectF(
                    x, y,
                    x + view.getWidth(),
                    y + view.getHeight());

            marginBounds = new RectF(
                    bounds.left - leftMargin, bounds.top - topMargin,
                    bounds.right + rightMargin, bounds.bottom + bottomMargin);
        }
    }

    /**
     * The scaled bitmap copy that follows the finger. bounds always has the scaled size and tracks
     * the finger; the drawable is drawn at currentWidth x currentHeight centered in it, so the
     * size animation never moves the center.
     */
    private class DragView {
        RectF bounds;
        BitmapDrawable drawable;
        float currentWidth;
        float currentHeight;
        float lastX;
        float lastY;
        float offsetX;
        float offsetY;
        /**
         * Direction of the last move along the layout axis; both are false for a move with no
         * change on that axis.
         */
        boolean movingForward = false;
        boolean movingBackward = false;
        /**
         * False before the lift; animateSettle flips it on each run, so it is true while the item
         * is lifted and the next settle shrinks it back.
         */
        boolean returning = false;
        float baseWidth;
        float baseHeight;
        float scaledWidth;
        float scaledHeight;
        ValueAnimator animator;

        /**
         * Places the scaled box centered on the child's bounds and records the finger's offset
         * into it, so later moves keep the same grip point. Example: child 0..100 by 0..50 and
         * touch (40,20) give a scaled origin of (-15,-7.5) and an offset of (55,27.5).
         */
        DragView(RectF initialBounds, float touchX, float touchY, BitmapDrawable drawable) {
            baseWidth = initialBounds.width();
            baseHeight = initialBounds.height();
            scaledWidth = baseWidth * scaleFactor;
            scaledHeight = baseHeight * scaleFactor;
            currentWidth = baseWidth;
            currentHeight = baseHeight;
            float centerX = initialBounds.centerX();
            float centerY = initialBounds.centerY();
            float scaledX = centerX - scaledWidth / 2f;
            float scaledY = centerY - scaledHeight / 2f;
            offsetX = touchX - scaledX;
            offsetY = touchY - scaledY;
            setOrigin(scaledX, scaledY);
            lastX = touchX;
            lastY = touchY;
            this.drawable = drawable;
        }

        private float interpolate(float start, float end, float fraction) {
            return start + fraction * (end - start);
        }

        // Top-left corner of the scaled drag view centered over the current slot
        private PointF getSlotOrigin() {
            // With no active slot the current origin is returned, so the animation does not move
            // the box.
            PointF origin = new PointF(bounds.left, bounds.top);
            if (dragPosition != -1) {
                RectF slotBounds = items.get(dragPosition).bounds;
                origin.set(slotBounds.centerX() - scaledWidth / 2f, slotBounds.centerY() - scaledHeight / 2f);
            }
            return origin;
        }

        private void onAnimationUpdate(
                float startWidth,
                float endWidth,
                float startHeight,
                float endHeight,
                PointF startPoint,
                PointF endPoint,
                ValueAnimator animation) {
            // The animator runs from 0 to 1; size always interpolates, but position only during
            // the release (touchLocked), so during the lift the box keeps following the finger.
            float fraction = (float) animation.getAnimatedValue();
            currentWidth = interpolate(startWidth, endWidth, fraction);
            currentHeight = interpolate(startHeight, endHeight, fraction);

            if (touchLocked) {
                float x = interpolate(startPoint.x, endPoint.x, fraction);
                float y = interpolate(startPoint.y, endPoint.y, fraction);
                setOrigin(x, y);
            }
            updateBounds();
            if (dragItemDrawingEnabled) {
                invalidate();
            }
        }

        private void updateBounds() {
            // Centers the drawn rectangle in bounds; the int casts truncate the drawable bounds.
            float left = bounds.centerX() - currentWidth / 2f;
            float top = bounds.centerY() - currentHeight / 2f;
            float right = left + currentWidth;
            float bottom = top + currentHeight;

            if (drawable != null && dragItemDrawingEnabled) {
                drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            }

            // Adds this layout's screen offset, so listeners receive screen coordinates.
            if (dragStateListener != null) {
                int[] coords = new int[2];
                getLocationOnScreen(coords);
                float screenLeft = coords[0] + left;
                float screenTop = coords[1] + top;
                dragStateListener.onDragBoundsChanged(
                        screenLeft, screenTop, right - left + screenLeft, bottom - top + screenTop);
            }
        }

        /**
         * Animates the copy between base and scaled size toward the current slot over 300 ms: the
         * run from beginDrag grows it, and the run from finishDrag shrinks it into the slot.
         */
        private void animateSettle() {
            // Cancelling fires onAnimationEnd of the earlier run while returning still holds its
            // old value.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            float targetWidth = returning ? baseWidth : scaledWidth;
            float targetHeight = returning ? baseHeight : scaledHeight;

            final float startWidth = currentWidth;
            final float startHeight = currentHeight;
            final PointF startPoint = new PointF(bounds.left, bounds.top);
            final PointF endPoint = getSlotOrigin();
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(interpolator);
            animator.setDuration(300);
            animator.addUpdateListener(a ->
                    onAnimationUpdate(startWidth, targetWidth, startHeight, targetHeight, startPoint, endPoint, a));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Reads returning when the animation ends; after the shrink run it has been
                    // flipped to false, so cleanup runs only then.
                    if (!returning) {
                        items.get(dragPosition).show();

                        // Re-adding the views in items order makes the child order match the new
                        // visual order. Setting x and y back to the start positions, while left
                        // and top are not yet changed by a layout pass, restores each view's
                        // starting translation before the layout places it at its new index.
                        removeAllViews();

                        for (int i = 0; i < items.size(); i++) {
                            final ChildInfo child = items.get(i);
                            View current = items.get(i).view;
                            current.setX(child.originX);
                            current.setY(child.originY);
                            addView(current);
                        }
                        items.clear();
                        dragView = null;
                        autoScroller = null;
                        int finalPosition = dragPosition;
                        dragPosition = -1;
                        returnPosition = -1;
                        dragging = false;
                        invalidate();
                        // Touch is unlocked last, after all drag state is cleared.
                        touchLocked = false;

                        if (dragStateListener != null) {
                            // finalPosition holds dragPosition read at the end, so this reports the
                            // slot the item finally landed in.
                            dragStateListener.onDragEnded(finalPosition);
                        }
                    }
                }
            });
            // Flipped before start, so the end listener sees the new value.
            returning = !returning;
            animator.start();
        }

        /**
         * Always uses the scaled size, whatever the animated drawable size is.
         */
        private void setOrigin(float x, float y) {
            if (bounds == null) {
                bounds = new RectF();
            }
            bounds.set(x, y,
                    x + scaledWidth,
                    y + scaledHeight);
        }

        /**
         * Compares with the previous finger position along the layout axis to set the direction,
         * then moves the box so the finger keeps its grip offset.
         */
        void moveTo(float x, float y) {
            movingBackward = isHorizontal() && x < lastX
                    || !isHorizontal() && y < lastY;
            movingForward = isHorizontal() && !(x <= lastX)
                    || !isHorizontal() && !(y <= lastY);
            setOrigin(x - offsetX, y - offsetY);
            lastX = x;
            lastY = y;
            updateBounds();
            if (dragItemDrawingEnabled) {
                invalidate();
            }
        }

        /**
         * Adds this layout's screen position to the local bounds; onTouchEvent compares the result
         * with the scroll container's viewport.
         */
        RectF getScreenBounds() {
            int[] coords = new int[2];
            getLocationOnScreen(coords);
            float left = bounds.left + coords[0];
            float top = bounds.top + coords[1];
            return new RectF(left, top, left + bounds.width(), top + bounds.height());
        }

        /**
         * Does nothing unless the item is lifted; then it locks touch for the shrink animation and
         * reports the release.
         */
        void finishDrag() {
            if (returning) {
                touchLocked = true;
                animateSettle();
                if (dragStateListener != null) {
                    dragStateListener.onDragReleased();
                }
            }
        }

        /**
         * True while the copy's center stays within this layout's extent across the layout axis,
         * for example between 0 and getHeight() for a horizontal layout.
         */
        boolean isInsideScrollArea() {
            return isHorizontal() && dragView.bounds.centerY() >= 0
                    && dragView.bounds.centerY() <= getHeight()
                    || !isHorizontal() && dragView.bounds.centerX() >= 0
                    && dragView.bounds.centerX() <= getWidth();
        }

        /**
         * Runs the lift only when the item is not already lifted.
         */
        void beginDrag() {
            if (!returning) {
                if (dragStateListener != null) {
                    dragStateListener.onDragStarted(dragPosition);
                }
                animateSettle();
            }
        }
    }

    /**
     * Scrolls the container toward one end with a linear animator while a drag sits at a viewport
     * edge, and moves the copy by the same amount so it stays under the finger.
     */
    private class AutoScroller {
        static final int TO_START = 0;
        static final int TO_END = 1;
        int minScrollX;
        int maxScrollX;
        int minScrollY;
        int maxScrollY;
        int savedScrollX;
        int savedScrollY;
        boolean scrollingToStart = false;
        boolean scrollingToEnd = false;
        int viewportWidth;
        int viewportHeight;
        ViewGroup scrollView;
        ValueAnimator scrollAnimator;
        boolean horizontal;

        AutoScroller(ViewGroup view, boolean isHorizontal) {
            scrollView = view;
            horizontal = isHorizontal;
            // The viewport excludes padding, and maxScroll is how far the content child exceeds
            // it, never negative. Example: content 2000 px wide in a 1000 px viewport gives
            // maxScrollX 1000.
            viewportWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
            viewportHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
            View childView = view.getChildAt(0);
            minScrollX = 0;
            maxScrollX = Math.max(childView.getWidth() - viewportWidth, 0);
            minScrollY = 0;
            maxScrollY = Math.max(childView.getHeight() - viewportHeight, 0);
            saveScrollOffset();
        }

        private void onScrollUpdate(ValueAnimator va) {
            int value = (int) va.getAnimatedValue();
            if (horizontal) {
                scrollView.setScrollX(value);
            } else {
                scrollView.setScrollY(value);
            }
            // Scrolling moves this layout under a still finger, so the finger's position in layout
            // coordinates shifts by the scroll delta since the last touch event; the copy and the
            // target slot are updated to match.
            dragView.moveTo(
                    touchPoint.x + (scrollView.getScrollX() - savedScrollX),
                    touchPoint.y + (scrollView.getScrollY() - savedScrollY));
            calculateTargetPosition();
        }

        void saveScrollOffset() {
            savedScrollX = scrollView.getScrollX();
            savedScrollY = scrollView.getScrollY();
        }

        void startAutoScroll(int type) {
            // Cancelling first triggers the earlier run's end listener, which clears both flags,
            // so the new flags are set only after it.
            cancelScroll();
            if (type == TO_START) {
                scrollingToStart = true;
                scrollingToEnd = false;
            } else {
                scrollingToStart = false;
                scrollingToEnd = true;
            }
            int start = horizontal ? scrollView.getScrollX()
                    : scrollView.getScrollY();
            int end = horizontal
                    ? scrollingToStart ? minScrollX : maxScrollX
                    : scrollingToStart ? minScrollY : maxScrollY;
            scrollAnimator = ValueAnimator.ofInt(start, end);
            // A null interpolator gives linear progress.
            scrollAnimator.setInterpolator(null);
            // Duration is 1.8 ms per dp of remaining distance: 900 px at 320 dpi is 450 dp, so 810
            // ms.
            scrollAnimator.setDuration(
                    (long) (pxToDp(Math.abs(end - start)) * 1.8f));
            scrollAnimator.addUpdateListener(this::onScrollUpdate);
            scrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Also runs on cancel, so the flags are cleared however the scroll stops.
                    scrollingToStart = false;
                    scrollingToEnd = false;
                }
            });
            scrollAnimator.start();
        }

        void cancelScroll() {
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }
        }
    }
}
