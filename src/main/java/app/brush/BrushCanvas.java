/*
 * A drawing view that lays user strokes over an optional background image. Touch down, move and up
 * feed startStroke, continueStroke and endStroke, which copy the template brush, set it from the
 * current mode, size, opacity and color, and let it paint onto an offscreen ARGB bitmap; each
 * finished stroke is appended to the brushes list. Undo, redo and clear move strokes between that
 * list and undoStack, then wipe the offscreen bitmap and replay every remaining stroke. onDraw
 * stretches the background to the view and draws the stroke bitmap over it, and the listener is
 * called after each change to the stroke list.
 */
package app.brush;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import app.brush2.Brush;
import app.brush2.CurveBrush;

public class BrushCanvas extends View {

    public interface BrushChangeListener {
        void onBrushChanged(BrushCanvas canvas);
    }

    /**
     * Background drawn stretched to the view's bounds beneath the strokes; may be null, in which
     * case only the stroke layer is drawn.
     */
    private Bitmap mainImageBitmap;
    private boolean drawing;
    private Brush.BrushMode brushType = Brush.BrushMode.BRUSH;
    private int brushColor = Color.BLACK;
    private float brushSize = 20.0f;
    private float brushOpacity = 1.0f;
    /**
     * Offscreen layer and the canvas that paints into it; both are created in onSizeChanged, so
     * undo, redo and clearBrushes need the view to have been sized first.
     */
    private Canvas drawCanvas;
    private Bitmap drawBitmap;
    /**
     * Stroke in progress between touch down and touch up; null otherwise, which turns move and up
     * events into no-ops.
     */
    private Brush currentBrush;

    /**
     * Template brush; every stroke starts from a copy of it, so replacing it affects only later
     * strokes.
     */
    private Brush kindOfBrush;
    /**
     * Finished strokes in drawing order; they are replayed in this order whenever the layer is
     * rebuilt.
     */
    private List<Brush> brushes;
    /**
     * Strokes removed by undo or clear, with the next one to redo on top; emptied whenever a new
     * stroke finishes.
     */
    Stack<Brush> undoStack = new Stack<>();
    private BrushChangeListener drawListener;


    public BrushCanvas(Context context) {
        super(context);
        brushes = new ArrayList<>();
        kindOfBrush = new CurveBrush();
        initLayer();
    }

    private void initLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void startStroke(float x, float y) {
        // Erasing is skipped while no BRUSH-mode stroke exists yet: drawing stays false and
        // currentBrush stays null, so the following move and up events are ignored.
        boolean isHasBrushType = false;
        for (Brush brush: brushes) {
            if (brush.getMode() == Brush.BrushMode.BRUSH) {
                isHasBrushType = true;
                break;
            }
        }

        if (getBrushType() == Brush.BrushMode.ERASER && !isHasBrushType) {
            // nothing to erase yet
        } else {
            drawing = true;
            // Settings are read at touch down, so slider changes made during a stroke apply only
            // to the next stroke.
            currentBrush = kindOfBrush.copy();
            currentBrush.setMode(getBrushType());
            currentBrush.setWidth(getBrushSize());
            currentBrush.setAlpha(getBrushOpacity());
            currentBrush.setColor(getBrushColor());
            currentBrush.touchDown(x, y, drawBitmap, drawCanvas);
        }


    }

    private void continueStroke(float x, float y) {
        if (currentBrush != null) {
            currentBrush.touchMove(x, y, drawCanvas);
        }
    }

    private void endStroke(float x, float y) {
        if (currentBrush != null) {
            currentBrush.touchUp(x, y, drawCanvas);
            drawing = false;


            // Recording the stroke clears the redo history, because redoing older strokes on top
            // of a new one would replay them out of order.
            brushes.add(currentBrush);
            undoStack.clear();
            currentBrush = null;

            if (drawListener != null) {
                drawListener.onBrushChanged(this);
            }
        }
    }

    public boolean hasBrushes() {
        return brushes.size() > 0;
    }

    public boolean canRedo() {
        return !undoStack.empty();
    }

    public boolean canUndo() {
        return  brushes.size() > 0;
    }

    public void clearBrushes() {
        undoStack.clear();

        // Pushing from last to first leaves the first stroke on top, so redo restores strokes in
        // their original order; with strokes A, B, C the stack becomes C, B, A and redo brings
        // back A, then B, then C.
        for (int i = brushes.size() - 1; i >= 0; i--) {
            undoStack.push(brushes.get(i));
        }

        brushes.clear();

        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (Brush brush: brushes) {
            brush.draw(drawCanvas);
        }
        invalidate();

        if (drawListener != null) {
            drawListener.onBrushChanged(this);
        }
    }

    public void redo() {
        if (!undoStack.empty()) {
            // Moves the top stroke back to the end of the list; with an empty stack the layer is
            // still rebuilt and the listener still called.
            brushes.add(undoStack.peek());
            undoStack.pop();
        }

        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (Brush brush: brushes) {
            brush.draw(drawCanvas);
        }
        invalidate();

        if (drawListener != null) {
            drawListener.onBrushChanged(this);
        }
    }

    public int getBrushColor() {
        return brushColor;
    }

    public float getBrushOpacity() {
        return brushOpacity;
    }

    public float getBrushSize() {
        return brushSize;
    }

    public Brush.BrushMode getBrushType() {
        return brushType;
    }

    public List<Brush> getBrushes() {
        return brushes;
    }

    public Bitmap getDrawBitmap() {
        return drawBitmap;
    }

    public int getDrawHeight() {
        if (getDrawBitmap() == null) {
            return 0;
        }
        return getDrawBitmap().getHeight();
    }

    public int getDrawWidth() {
        if (getDrawBitmap() == null) {
            return 0;
        }
        return getDrawBitmap().getWidth();
    }

    public Brush getKindOfBrush() {
        return kindOfBrush;
    }

    public Bitmap getMainImageBitmap() {
        return mainImageBitmap;
    }

    public void undo() {
        if (brushes.size() > 0) {
            // The newest stroke moves onto the redo stack; with no strokes only the redraw and
            // listener call happen.
            undoStack.push(brushes.get(brushes.size()-1));
            brushes.remove(brushes.size() - 1);
        }

        // The layer is rebuilt rather than patched: every pixel is cleared to transparent and the
        // remaining strokes are replayed in order.
        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (Brush brush: brushes) {
            brush.draw(drawCanvas);
        }
        invalidate();

        if (drawListener != null) {
            drawListener.onBrushChanged(this);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The background is scaled to the full view, while the stroke layer is drawn unscaled at
        // the origin; both match because the layer is created at the view's size.
        if (getMainImageBitmap() != null) {
            canvas.drawBitmap(getMainImageBitmap(), null, new RectF(0, 0, getWidth(), getHeight()), null);
        }
        canvas.drawBitmap(drawBitmap, 0 ,0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A new layer of the new size replaces the old one, and replaying all strokes keeps them
        // at the same view coordinates across a resize.
        drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
        drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        for (Brush brush: brushes) {
            brush.draw(drawCanvas);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Other actions, such as cancel, do nothing; returning true for every event keeps this
        // view receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                endStroke(x, y);
                invalidate();
                break;
        }

        return true;

    }

    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
    }

    public void setBrushOpacity(float brushOpacity) {
        this.brushOpacity = brushOpacity;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    public void setBrushType(Brush.BrushMode brushType) {
        this.brushType = brushType;
    }

    /**
     * The given list itself is kept, so the caller and this view share it and later strokes are
     * added to the caller's list.
     */
    public void setBrushes(List<Brush> brushes) {
        this.brushes = brushes;
    }

    public void setDrawListener(BrushChangeListener drawListener) {
        this.drawListener = drawListener;
    }

    /**
     * A null template would fail later when startStroke copies it, so it is rejected here.
     */
    public void setKindOfBrush(Brush kindOfBrush) {
        if (kindOfBrush == null) {
            throw new IllegalArgumentException("kindOfBrush can't be null.");
        }
        this.kindOfBrush = kindOfBrush;
    }

    public void setMainImageBitmap(Bitmap mainImageBitmap) {
        this.mainImageBitmap = mainImageBitmap;
        invalidate();
    }
}
