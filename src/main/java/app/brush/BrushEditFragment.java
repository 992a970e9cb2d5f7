/*
 * An editing screen that hosts a BrushCanvas over the image being edited, with a strip of brush
 * tips, size and opacity sliders, and undo, redo and clear buttons. onViewCreated builds the
 * views, gives the canvas the saved stroke list and registers this fragment as its listener, so
 * every stroke change refreshes the buttons. Choosing a tip builds a new textured brush and makes
 * it the canvas's template. saveBrushState records the canvas's strokes and layer size in
 * savedState, and the static applyBrushes replays such a state onto a full-size bitmap, scaling
 * the layer to fit.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.makerslideshow.R;

import java.util.ArrayList;

import app.adapter.BrushTipAdapter;
import app.analytics.AnalyticsLogger;
import app.brush2.Brush;
import editor.BaseEditFragment;
import util.MathUtils;

public class BrushEditFragment extends BaseEditFragment implements BrushCanvas.BrushChangeListener, BrushTipAdapter.BrushTipListener {
    /**
     * Opacity slider range: progress 0 maps to 0.1 and the slider's maximum to 1.0, so a stroke
     * never becomes fully transparent.
     */
    private final float maxOpacity = 1.0f;
    private final float minOpacity = 0.1f;
    private final float defaultOpacity = 1.0f;
    /**
     * The canvas is handed savedState.brushes in onViewCreated and then adds strokes to that same
     * list; restoreState must run before onViewCreated for the canvas to start from the restored
     * strokes.
     */
    private final BrushState savedState = new BrushState();
    RecyclerView brushRecycler;
    private BrushCanvas brushCanvas;
    private BrushTipAdapter brushAdapter;
    private SeekBar sizeSeekBar;
    private SeekBar opacitySeekBar;
    private TextView sizeValueText;
    private TextView opacityValueText;
    /**
     * Size range and default, all zero until updateSliders derives them from the canvas size.
     */
    private float brushSize;
    private float maxBrushSize;
    private float minBrushSize;
    /**
     * Replaced with a textured brush in onViewCreated before the canvas ever uses it.
     */
    private Brush currentBrush = BrushFactory.createBrush(0);
    /**
     * Item positions equal brush ids, which onBrushTipSelected relies on.
     */
    private final ArrayList<BrushItem> brushItems = BrushFactory.createBrushItems();

    private void clearBrushes() {
        if (brushCanvas != null) {
            brushCanvas.clearBrushes();
            updateButtons();
        }
    }

    /**
     * The original is returned unchanged when there is nothing to draw or the layer size is
     * unknown, such as a width or height of 0 from a canvas that was never sized.
     */
    public static Bitmap applyBrushes(Bitmap originalBitmap, BrushState brushState) {
        if ((brushState == null) || (brushState.brushes == null) || (brushState.brushes.size() < 1) || (brushState.width < 1) || (brushState.height < 1)) {
            return originalBitmap;
        }

        // Strokes are replayed at the size of the layer they were drawn on, not at the image size,
        // so their coordinates stay valid.
        Bitmap bitmapBrushes = Bitmap.createBitmap(brushState.width, brushState.height, Bitmap.Config.ARGB_8888);
        Canvas canvasBrushes = new Canvas(bitmapBrushes);

        for (Brush brush : brushState.brushes) {
            brush.draw(canvasBrushes);
        }

        // The result is a new bitmap; the original is only read.
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(resultBitmap);
        canvasResult.drawBitmap(originalBitmap, 0.0f, 0.0f, null);

        // scale the brush layer to the result on each axis separately
        float scaleX = ((float)resultBitmap.getWidth())/((float)brushState.width);
        float scaleY = ((float)resultBitmap.getHeight())/((float)brushState.height);
        // Example: strokes drawn on a 1000x750 view, result 2000x1500. Both axes scale by 2.0,
        // so the layer covers the whole result. save/restore confines the scale
        // to this one draw.
        canvasResult.save();
        canvasResult.scale(scaleX, scaleY);
        canvasResult.drawBitmap(bitmapBrushes, 0.0f, 0.0f, null);
        canvasResult.restore();
        // The temporary layer is released once composited; only the result is returned.
        bitmapBrushes.recycle();

        return resultBitmap;
    }

    public static BrushEditFragment newInstance(Context context, final String title) {

        // Context and title are stored straight in the base class fields.
        BrushEditFragment magicBrushEditFragment = new BrushEditFragment();
        magicBrushEditFragment.context = context;
        magicBrushEditFragment.title = title;
        return magicBrushEditFragment;
    }

    private void onUndoClick(View v) {
        undoBrush();
    }

    private void onRedoClick(View v) {
        redoBrush();
    }

    private void onClearClick(View v) {
        clearBrushes();
    }

    private void updateSliders() {
        // Sizes follow the canvas's mean side length; for a 1080x1920 canvas the average is 1500,
        // giving a minimum of 15, a maximum of 105 and a default of 30.
        float average = (brushCanvas.getWidth() + brushCanvas.getHeight())/2.0f;
        minBrushSize = average * 0.010f;
        maxBrushSize = average * 0.070f;
        brushSize = average * 0.020f;
        brushCanvas.setBrushSize(brushSize);
        // Setting progress also runs the slider listeners from onViewCreated, which push the size
        // and opacity to the canvas and update the value labels.
        sizeSeekBar.setProgress((int)
                MathUtils.mapRange(brushSize, minBrushSize, maxBrushSize, 0, sizeSeekBar.getMax())
        );
        opacitySeekBar.setProgress((int)
                MathUtils.mapRange(defaultOpacity, minOpacity, maxOpacity, 0, opacitySeekBar.getMax())
        );
    }

    private void redoBrush() {
        if (brushCanvas != null) {
            brushCanvas.redo();
            updateButtons();
        }
    }

    /**
     * Buttons are switched both in enabled state and in look; canUndo and hasBrushes test the same
     * condition, so undo and clear are always enabled together.
     */
    private void updateButtons() {
        if (brushCanvas.canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setImageResource(R.drawable.ic_undo_enable);
        }
        else {
            undoButton.setEnabled(false);
            undoButton.setImageResource(R.drawable.ic_undo_disable);
        }

        if (brushCanvas.canRedo()) {
            redoButton.setEnabled(true);
            redoButton.setImageResource(R.drawable.ic_redo_enable);
        }
        else {
            redoButton.setEnabled(false);
            redoButton.setImageResource(R.drawable.ic_redo_disable);
        }

        if (brushCanvas.hasBrushes()) {
            clearButton.setEnabled(true);
            clearButton.setTextColor(getResources().getColor(R.color.app_color));
        }
        else {
            clearButton.setEnabled(false);
            clearButton.setTextColor(Color.parseColor("#9DA1A5"));
        }
    }

    private void undoBrush() {
        if (brushCanvas != null) {
            brushCanvas.undo();
            updateButtons();
        }
    }

    public BrushState getSavedState() {
        return savedState;
    }

    /**
     * Null is ignored; otherwise the strokes are copied into a new list held by savedState.
     */
    public void restoreState(BrushState brushState) {
        if (brushState != null) {
            savedState.copyFrom(brushState);
        }
    }

    @Override
    protected void saveBrushState() {
        // Stores the canvas's live list and its layer size; a canvas that was never sized gives 0,
        // which applyBrushes treats as nothing to apply.
        savedState.brushes = brushCanvas.getBrushes();
        savedState.width = brushCanvas.getDrawWidth();
        savedState.height = brushCanvas.getDrawHeight();
        super.saveBrushState();
    }

    @Override
    public void onBrushTipSelected(@NonNull BrushItem brushItem, int position) {
        // The id is looked up by position, which matches the tapped item because positions equal
        // ids.
        Brush selectedBrush = BrushFactory.createTexturedBrush(brushItems.get(position).getId(), context);
        currentBrush = selectedBrush;
        AnalyticsLogger.logEvent("PHOTO_EDIT_SELECT_BRUSH_"+brushItem.getName());
        // Only strokes begun after this call use the new brush; finished strokes keep their own
        // copies.
        brushCanvas.setKindOfBrush(selectedBrush);
        if (brushAdapter != null) {
            brushAdapter.setSelectedPosition(position);
        }
    }

    @Override
    public void onBrushChanged(BrushCanvas canvas) {
        updateButtons();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Id 0 yields the confetti brush, which becomes the canvas's starting template below.
        currentBrush = BrushFactory.createTexturedBrush(0, getContext());
        rootView.requestLayout();

        getLayoutInflater().inflate(R.layout.fragment_magic_brush, rootView);

        opacityValueText = rootView.findViewById(R.id.tvProgressOpacity);
        sizeValueText = rootView.findViewById(R.id.tvProgressSize);
        opacitySeekBar = rootView.findViewById(R.id.sbOpacity);
        sizeSeekBar = rootView.findViewById(R.id.sbSize);
        clearButton.setText(R.string.clear);


        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView.setText(getTitleText());
        extraView.setVisibility(View.GONE);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider's 0 to max scale is converted into the size range set by
                // updateSliders, so moving it before that range exists gives a size of 0.
                brushCanvas.setBrushSize(MathUtils.mapRange(progress, 0, seekBar.getMax(), minBrushSize, maxBrushSize));
                sizeValueText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushCanvas.setBrushOpacity(MathUtils.mapRange(progress, 0, seekBar.getMax(), minOpacity, maxOpacity));
                opacityValueText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        undoButton.setOnClickListener(v -> onUndoClick(v));
        redoButton.setOnClickListener(v -> onRedoClick(v));
        clearButton.setOnClickListener(v -> onClearClick(v));

        brushRecycler = rootView.findViewById(R.id.rvMagicBrush);
        brushAdapter = new BrushTipAdapter(context, brushItems, this);
        brushRecycler.setAdapter(brushAdapter);
        brushRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // The canvas shares savedState's stroke list, so strokes from an earlier session reappear
        // and new strokes are saved without copying.
        brushCanvas = new BrushCanvas(getContext());
        brushCanvas.setMainImageBitmap(mainBitmap);
        brushCanvas.setKindOfBrush(currentBrush);
        // Strokes start gray at full opacity; no control in this screen changes the color.
        brushCanvas.setBrushColor(Color.GRAY);
        brushCanvas.setBrushOpacity(1.0f);
        brushCanvas.setBrushes(savedState.brushes);
        brushCanvas.setDrawListener(this);
        canvasContainer.addView(brushCanvas);


        // Deferred with post so the canvas can be laid out first, because its width and height are
        // 0 before layout and the slider ranges depend on them.
        brushCanvas.post(()-> this.updateSliders());
    }
}
