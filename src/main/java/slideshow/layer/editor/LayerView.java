/*
 * Interactive layer editor that stacks six children in a fixed z-order: the image, every layer
 * except the selected one, the selected layer with its border, a dim overlay outside the image
 * area, and a delete icon with its label. Touches go to a GestureHandler, which calls back into
 * this view. A down selects the topmost layer under the finger and moves it to the end of the
 * shared list; drag, scale and rotate then change that layer's placement; on up the layer is
 * offered for removal if it no longer overlaps the image area, or reported as clicked if it never
 * moved. Layer placement is relative to activeRect, which only setBounds changes, and the first
 * movement of each gesture fades in the delete controls.
 */
package slideshow.layer.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.slideshowmaker.makerslideshow.R;

import java.util.List;

import text.render.TextLayer;

public class LayerView extends FrameLayout implements GestureHandler.GestureListener {
    private Path activePath;
    private RectF activeRect;
    private ImageContentView contentView;
    private ImageView deleteIcon;
    private boolean deleteHighlighted;
    private TextView deleteLabel;
    private LayerObject selectedLayer;
    private Path selectedPath;
    private Matrix selectedMatrix;
    private BorderView borderView;
    private String className = getClass().getName();
    private Bitmap image;
    /**
     * Fill color for the area outside the image; the overlay's 0.7 alpha makes it a dim veil
     * rather than solid.
     */
    private int inactiveColor = Color.BLACK;
    /**
     * Shared with the owner after setLayerObjectList; the view reorders it on selection, so index
     * order is always drawing order.
     */
    private LayerList layerObjects = new LayerList();
    private LayersDrawView layersView;
    private GestureHandler gestureHandler;
    private Path clipPath;
    private RectF viewRect;
    private DimOverlayView dimOverlay;
    private LayerClickListener clickListener;
    private EditorListener listener;
    /**
     * Milliseconds, used for the delete controls' fade and by the owner's content fade.
     */
    private long showHideDuration = 100;
    /**
     * Set by the first drag, scale or rotation of a gesture; it decides between a click and a move
     * on touch up.
     */
    private boolean hasMoved;

    public LayerView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Static accessors through which the inner drawing views read this view's state.
     */
    static Path getActivePath(LayerView layerObjectView) {
        return layerObjectView.activePath;
    }

    static RectF getActiveRect(LayerView layerObjectView) {
        return layerObjectView.activeRect;
    }

    static LayerObject getSelectedLayer(LayerView layerObjectView) {
        return layerObjectView.selectedLayer;
    }

    static Bitmap getImage(LayerView layerObjectView) {
        return layerObjectView.image;
    }

    static int getInactiveColor(LayerView layerObjectView) {
        return layerObjectView.inactiveColor;
    }

    static LayerList getLayerObjects(LayerView layerObjectView) {
        return layerObjectView.layerObjects;
    }

    static Path getClipPath(LayerView layerObjectView) {
        return layerObjectView.clipPath;
    }

    /**
     * Both paths become regions clipped to clip, so any part outside it is ignored.
     */
    private boolean intersects(Path path1, Path path2, Region clip) {
        Region r1 = new Region();
        r1.setPath(path1, clip);
        Region r2 = new Region();
        r2.setPath(path2, clip);
        // quickReject is a cheap bounds test; op then replaces r1 with the overlap and returns
        // true only if the overlap is not empty.
        if (!r1.quickReject(r2) && r1.op(r2, Region.Op.INTERSECT)) {
            return true;
        }
        return false;
    }

    /**
     * Rotates the point backwards around the rectangle's center and tests it against the unrotated
     * rectangle. For a 40x20 rectangle centered at (100,100) with rotation 90, the point (100,115)
     * maps to (115,100), which is inside, although (100,115) is outside the unrotated rectangle.
     */
    private boolean containsRotatedPoint(RectF rect, float rotation, float x, float y) {
        Matrix matrix = new Matrix();
        matrix.setRotate(-rotation, rect.centerX(), rect.centerY());
        float[] xy = {x, y};
        matrix.mapPoints(xy);
        return rect.contains(xy[0], xy[1]);
    }

    /**
     * Walks from the end of the list because later layers are drawn on top, so the visible layer
     * wins when layers overlap. Returns -1 when no layer contains the point.
     */
    private int findLayerAt(float x, float y) {
        for (int i = layerObjects.size() - 1; i >= 0; i--) {
            LayerObject layerObject = layerObjects.get(i);
            if (containsRotatedPoint(layerObject.computeBounds(activeRect), layerObject.rotation, x, y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Requires a selected layer. It rebuilds that layer's rotated outline in the reused path and
     * matrix, and returns true when the outline shares no area with the image rectangle inside the
     * view.
     */
    private boolean isOutOfBounds() {
        RectF bounds = selectedLayer.computeBounds(activeRect);
        selectedPath.reset();
        selectedPath.addRect(bounds, Path.Direction.CW);
        selectedMatrix.setRotate(selectedLayer.rotation, bounds.centerX(), bounds.centerY());
        selectedPath.transform(selectedMatrix);
        return !intersects(selectedPath, activePath, new Region(0, 0, getWidth(), getHeight()));
    }

    /**
     * Creates the reused geometry objects and the child views.
     */
    private void initViews() {
        this.viewRect = new RectF();
        this.activeRect = new RectF();
        this.clipPath = new Path();
        this.activePath = new Path();
        this.selectedPath = new Path();
        this.selectedMatrix = new Matrix();
        this.contentView = new ImageContentView(getContext());
        this.layersView = new LayersDrawView(getContext());
        this.borderView = new BorderView(getContext());
        this.dimOverlay = new DimOverlayView(getContext());
        this.deleteIcon = new ImageView(getContext());
        this.deleteLabel = new TextView(getContext());
        // The order of these addView calls is the drawing order, from bottom to top.
        addView(this.contentView);
        addView(this.layersView);
        addView(this.borderView);
        addView(this.dimOverlay);
        addView(this.deleteIcon);
        addView(this.deleteLabel);
        this.deleteIcon.setImageResource(R.drawable.img_edit_photo_layer_content_delete_closed);
        // Layout params exist only because addView has assigned FrameLayout defaults. The icon is
        // 66dp square.
        this.deleteIcon.getLayoutParams().width = dpToPx(66.0f);
        this.deleteIcon.getLayoutParams().height = dpToPx(66.0f);
        this.deleteIcon.requestLayout();
        this.deleteLabel.setText(R.string.drag_to_delete);
        this.deleteLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        this.deleteLabel.setTextColor(Color.WHITE);
        this.deleteLabel.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
        this.deleteLabel.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        this.deleteLabel.requestLayout();
        // The delete controls start fully transparent and appear only once a gesture first moves a
        // layer.
        this.dimOverlay.setAlpha(0.7f);
        this.deleteLabel.setAlpha(0.0f);
        this.deleteIcon.setAlpha(0.0f);
        this.gestureHandler = new GestureHandler(getContext(), this);
    }

    /**
     * Centers the icon horizontally in the view and places it at the middle of the band below the
     * image area, with the label directly under it.
     */
    private void positionDeleteViews() {
        float iconX = this.viewRect.centerX() - (this.deleteIcon.getWidth() / 2.0f);
        // With viewRect.bottom=1600, activeRect.bottom=1200 and a 198px icon, the band's middle is
        // 1400 and the icon's top is 1301.
        float iconY = (this.activeRect.bottom + ((this.viewRect.bottom - this.activeRect.bottom) / 2.0f)) - (this.deleteIcon.getHeight() / 2.0f);
        this.deleteIcon.setX(iconX);
        this.deleteIcon.setY(iconY);
        this.deleteLabel.setX(this.viewRect.centerX() - (this.deleteLabel.getWidth() / 2.0f));
        this.deleteLabel.setY(((float) this.deleteIcon.getHeight()) + iconY);
    }

    /**
     * Shows or hides the delete controls and asks the listener to do the opposite with the
     * surrounding content.
     */
    private void animateDeleteViews(boolean visible) {
        ViewPropertyAnimator iconAnimator = this.deleteIcon.animate();
        float alpha = visible ? 1.0f : 0.0f;
        iconAnimator.alpha(alpha).setDuration(this.showHideDuration).start();
        ViewPropertyAnimator labelAnimator = this.deleteLabel.animate();
        labelAnimator.alpha(alpha).setDuration(this.showHideDuration).start();
        if (this.listener != null) {
            if (visible) {
                this.listener.hideContent(this);
            } else {
                this.listener.showContent(this);
            }
        }
    }

    /**
     * Resets hasMoved for the new gesture and selects the topmost layer under the finger, if there
     * is one.
     */
    @Override
    public void onTouchDown(float x, float y) {
        this.hasMoved = false;
        int layerIndex = findLayerAt(x, y);
        if (layerIndex != -1) {
            this.selectedLayer = this.layerObjects.get(layerIndex);
            // Moving the layer to the end puts it on top. LayersDrawView then skips it, so it is
            // drawn only by BorderView.
            this.layerObjects.remove(this.selectedLayer);
            this.layerObjects.add(this.selectedLayer);
            this.layersView.invalidate();
        }
    }

    /**
     * Does nothing unless a layer is selected.
     */
    @Override
    public void onDrag(float dx, float dy) {
        if (this.selectedLayer != null) {
            // Pixel movement becomes a fraction of the image area. A 50px drag over a 1000px-wide
            // area adds 0.05.
            this.selectedLayer.centerXFactor += dx / this.activeRect.width();
            this.selectedLayer.centerYFactor += dy / this.activeRect.height();
            // The delete controls are shown only once per gesture.
            if (!this.hasMoved) {
                animateDeleteViews(true);
                this.hasMoved = true;
            }
        }
    }

    /**
     * When the first finger hit no layer, the layer under the midpoint between the two fingers is
     * selected instead. For (100,200) and (300,400) that midpoint is (200,300). getLastTouch is
     * set during the gesture, because the first down recorded it.
     */
    @Override
    public void onPointerDown(float x, float y) {
        if (this.selectedLayer == null) {
            float midX = (this.gestureHandler.getLastTouch().x + x) / 2.0f;
            float midY = (this.gestureHandler.getLastTouch().y + y) / 2.0f;
            int layerIndex = findLayerAt(midX, midY);
            if (layerIndex != -1) {
                this.selectedLayer = this.layerObjects.get(layerIndex);
                this.layerObjects.remove(this.selectedLayer);
                this.layerObjects.add(this.selectedLayer);
                this.layersView.invalidate();
            }
        }
    }

    /**
     * Multiplies the incremental factor into the scale and clamps the result. Text layers may
     * shrink to 0.3, other layers to 0.5, and every layer is capped at 7. A scale of 6 with a
     * factor of 1.5 gives 9, which is clamped to 7.
     */
    @Override
    public void onScale(float factor) {
        if (this.selectedLayer != null) {
            LayerObject layerObject = this.selectedLayer;
            float minscale = 0.5f;
            if (layerObject instanceof TextLayer) {
                minscale = 0.3f;
            }
            layerObject.scale = Math.max(minscale, Math.min(7.0f, factor * layerObject.scale));
            if (!this.hasMoved) {
                animateDeleteViews(true);
                this.hasMoved = true;
            }
        }
    }

    /**
     * Also runs on ACTION_CANCEL. The removal request goes to the listener, which owns the list;
     * the layer is then deselected whether or not it was removed.
     */
    @Override
    public void onTouchUp(float x, float y) {
        if (this.selectedLayer != null) {
            if (this.listener != null && isOutOfBounds()) {
                this.listener.onLayerRemoveRequested(this.selectedLayer);
            }
            LayerObject clickedLayer = this.selectedLayer;
            this.selectedLayer = null;
            this.borderView.invalidate();
            this.layersView.invalidate();
            // A moved layer hides the delete controls again. An unmoved one counts as a click
            // instead.
            if (this.hasMoved) {
                animateDeleteViews(false);
            } else if (this.clickListener != null) {
                this.clickListener.onLayerClicked(clickedLayer);
            }
        }
    }

    /**
     * Adds the incremental angle and keeps the total between -360 and 360 using Java's remainder,
     * which takes the sign of the dividend. 350+20 gives 10, and -350-20 gives -10.
     */
    @Override
    public void onRotate(float degrees) {
        if (this.selectedLayer != null) {
            this.selectedLayer.rotation += degrees;
            if (this.selectedLayer.rotation == 360.0f || this.selectedLayer.rotation == -360.0f) {
                this.selectedLayer.rotation = 0.0f;
            } else {
                this.selectedLayer.rotation %= 360.0f;
            }
            if (!this.hasMoved) {
                animateDeleteViews(true);
                this.hasMoved = true;
            }
        }
    }

    /**
     * Returns the image area in screen coordinates: the view's screen position plus the local
     * activeRect offsets.
     */
    public RectF getActiveRectOnScreen() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        RectF rect = new RectF();
        rect.left = ((float) location[0]) + this.activeRect.left;
        rect.top = ((float) location[1]) + this.activeRect.top;
        rect.right = rect.left + this.activeRect.width();
        rect.bottom = rect.top + this.activeRect.height();
        return rect;
    }

    public List<LayerObject> getLayerObjectList() {
        return this.layerObjects;
    }

    public long getShowHideAnimationDuration() {
        return this.showHideDuration;
    }

    /**
     * Scales by densityDpi/160. At 480 dpi, 66dp becomes 198px.
     */
    public int dpToPx(float dp) {
        return Math.round((((float) getResources().getDisplayMetrics().densityDpi) / 160.0f) * dp);
    }

    /**
     * viewRect and clipPath follow the measured size; the dim overlay cuts the image area out of
     * clipPath.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewRect.set(0.0f, 0.0f, (float) getMeasuredWidth(), (float) getMeasuredHeight());
        this.clipPath.reset();
        this.clipPath.addRect(this.viewRect, Path.Direction.CW);
    }

    /**
     * Returning true keeps this view receiving every event of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first, so the selection and placement checked below already reflect this event.
        this.gestureHandler.onTouchEvent(event);
        this.borderView.invalidate();
        // The icon and label change only when the out-of-bounds state flips, not on every move
        // event.
        if (this.selectedLayer != null) {
            if (isOutOfBounds()) {
                if (!this.deleteHighlighted) {
                    this.deleteIcon.setImageResource(R.drawable.img_edit_photo_layer_content_delete_open);
                    this.deleteLabel.setVisibility(INVISIBLE);
                    this.deleteHighlighted = true;
                }
            } else if (this.deleteHighlighted) {
                this.deleteIcon.setImageResource(R.drawable.img_edit_photo_layer_content_delete_closed);
                this.deleteLabel.setVisibility(VISIBLE);
                this.deleteHighlighted = false;
            }
        }
        return true;
    }

    public void refreshViews() {
        this.layersView.invalidate();
        this.borderView.invalidate();
    }

    public void setImage(Bitmap image) {
        this.image = image;
        this.contentView.invalidate();
    }

    public void setInactiveColor(int color) {
        this.inactiveColor = color;
        this.dimOverlay.invalidate();
    }

    public void setLayerObjectClickListener(LayerClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Stores the reference, so the view edits the caller's list. It does not redraw; call
     * refreshViews when needed.
     */
    public void setLayerObjectList(LayerList layerObjects) {
        this.layerObjects = layerObjects;
    }

    public void setListener(EditorListener editorListener) {
        this.listener = editorListener;
    }

    /**
     * Layer placement is relative to this rectangle, so every layer's position and the
     * out-of-bounds test follow it.
     */
    public void setBounds(float left, float top, float right, float bottom) {
        this.activeRect.set(left, top, right, bottom);
        this.activePath.reset();
        this.activePath.addRect(this.activeRect, Path.Direction.CW);
        this.contentView.invalidate();
        this.dimOverlay.invalidate();
        positionDeleteViews();
    }

    /**
     * Callbacks from the view to its owner: a removal request on drop, and hide or show of
     * surrounding content while a layer moves.
     */
    public interface EditorListener {
        void hideContent(LayerView layerObjectView);

        void onLayerRemoveRequested(LayerObject layerObject);

        void showContent(LayerView layerObjectView);
    }

    /**
     * Fired on touch up for a selected layer that did not move during the gesture.
     */
    public interface LayerClickListener {
        void onLayerClicked(LayerObject layerObject);
    }

    /**
     * Draws the selected layer above the others, with a white 2dp outline rotated with it.
     */
    private class BorderView extends View {
        private Paint borderPaint = new Paint();

        BorderView(Context context) {
            super(context);
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth((float) LayerView.this.dpToPx(2.0f));
            this.borderPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (LayerView.this.getSelectedLayer(LayerView.this) != null) {
                LayerView.this.getSelectedLayer(LayerView.this).draw(canvas, LayerView.getActiveRect(LayerView.this));
                RectF bounds = LayerView.this.getSelectedLayer(LayerView.this).computeBounds(LayerView.getActiveRect(LayerView.this));
                // save and restore keep the rotation from carrying over into the next draw.
                canvas.save();
                canvas.rotate(LayerView.this.getSelectedLayer(LayerView.this).rotation, bounds.centerX(), bounds.centerY());
                canvas.drawRect(bounds, this.borderPaint);
                canvas.restore();
            }
        }
    }

    /**
     * Draws the image.
     */
    private class ImageContentView extends View {
        ImageContentView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (LayerView.getImage(LayerView.this) != null) {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setFilterBitmap(true);
                paint.setDither(true);
                // A null source rectangle means the whole bitmap is scaled into the image area.
                canvas.drawBitmap(LayerView.getImage(LayerView.this), null, LayerView.getActiveRect(LayerView.this), paint);
            }
        }
    }

    /**
     * Draws all layers except the selected one, in list order.
     */
    private class LayersDrawView extends View {
        LayersDrawView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (LayerView.getLayerObjects(LayerView.this).size() > 0) {
                int lastIndex = LayerView.getLayerObjects(LayerView.this).size() - 1;
                // The selected layer sits at the end of the list, so it is excluded by ending one
                // index earlier. With three layers and a selection, indices 0 and 1 are drawn.
                if (LayerView.this.getSelectedLayer(LayerView.this) != null) {
                    lastIndex--;
                }
                int index = 0;
                // lastIndex is -1 when the only layer is selected, so nothing is drawn.
                while (lastIndex >= 0 && index <= lastIndex) {
                    LayerView.getLayerObjects(LayerView.this).get(index).draw(canvas, LayerView.this.getActiveRect(LayerView.this));
                    index++;
                }
            }
        }
    }

    /**
     * Fills the part of the view outside the image area with the inactive color.
     */
    private class DimOverlayView extends View {
        DimOverlayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setColor(LayerView.this.getInactiveColor(LayerView.this));
            Path path = new Path();
            path.set(LayerView.this.getClipPath(LayerView.this));
            // Subtracting the image rectangle from the full view rectangle leaves only the
            // surrounding frame.
            path.op(LayerView.this.getActivePath(LayerView.this), Path.Op.DIFFERENCE);
            canvas.drawPath(path, paint);
        }
    }
}
