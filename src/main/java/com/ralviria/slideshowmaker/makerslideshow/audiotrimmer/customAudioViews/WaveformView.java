/*
 * Renders an audio file's per-frame gains as vertical bars, one pixel column per frame, so frames
 * and pixels are the same unit throughout. setSoundFile stores the file and clears the bars.
 * recomputeHeights must then run before isInitialized turns true and before maxPos or drawing can
 * use the data. The caller places the view with setParameters and setPlayback, in frames, and
 * converts times with the seconds, millisecond and pixel helpers. Touch gestures only reach the
 * listener; the view itself changes its offset only through setParameters.
 */
package com.ralviria.slideshowmaker.makerslideshow.audiotrimmer.customAudioViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import sound.SoundFile;

/**
 * Draws a SoundFile's loudness, one pixel per frame, from the scroll offset on. The selection
 * between start and end is drawn brighter, and the playback position as a line. Drags, flings and
 * each drawn frame are reported to the listener, which drives the scrolling.
 */
public class WaveformView extends View {

    public interface WaveformListener {
        void onScrollStart(float x);

        void onScroll(float x);

        /** Also called with 0 when a drag ends without a fling. */
        void onFling(float velocityX);

        /** Called after every draw. */
        void onLayoutChanged();

        void onScaleStart();

        void onZoomStart();
    }

    private final Paint selectedPaint = new Paint();
    private final Paint unselectedPaint = new Paint();
    private final Paint playbackPaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Only its fling detection is used. The flung flag it sets lets onTouchEvent skip the
     * zero-velocity fling.
     */
    private final GestureDetector gestureDetector;
    private SoundFile soundFile;
    /**
     * Null until recomputeHeights runs, and null again after setSoundFile; onDraw draws nothing
     * while it is null.
     */
    private float[] heights;
    /**
     * Selection start and end, offset and playback position are all in frames. playbackPos starts
     * at -1, so with the default offset of 0 no line is drawn before setPlayback.
     */
    private int selectionStart, selectionEnd, offset, playbackPos = -1;
    private boolean drawBorder, flung;
    private WaveformListener listener;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setColor(Color.parseColor("#FF6A3DE8"));
        unselectedPaint.setColor(Color.parseColor("#FF5A5A5A"));
        playbackPaint.setColor(Color.WHITE);
        borderPaint.setColor(Color.parseColor("#FF9E9E9E"));
        borderPaint.setStyle(Paint.Style.STROKE);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flung = true;
                // listener is used without a null check here and in onTouchEvent, so setListener
                // must come before the first touch.
                listener.onFling(velocityX);
                return true;
            }
        });
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        heights = null;
    }

    /** Scales each frame's loudness to 0..1 of the loudest frame; density sets the line widths. */
    public void recomputeHeights(float density) {
        int[] gains = soundFile.getFrameGains();
        // Starting at 1 keeps an all-silent file from dividing by zero; its bars all come out as
        // 0. For example, gains of 2, 5 and 10 give heights of 0.2, 0.5 and 1.
        int max = 1;
        for (int gain : gains) max = Math.max(max, gain);
        heights = new float[gains.length];
        for (int i = 0; i < gains.length; i++) heights[i] = gains[i] / (float) max;
        playbackPaint.setStrokeWidth(2 * density);
        borderPaint.setStrokeWidth(density);
    }

    public boolean isInitialized() {
        return heights != null;
    }

    public int maxPos() {
        // The frame count, which is also the waveform's full width in pixels. It is valid only
        // after recomputeHeights.
        return heights.length;
    }

    public int secondsToFrames(double seconds) {
        // Adding 0.5 before truncating rounds to the nearest frame. At a rate that gives 100
        // frames per second, 1.234 s becomes 123.4 + 0.5 = 123.9, which truncates to 123.
        return (int) (seconds * soundFile.getSampleRate() / SoundFile.SAMPLES_PER_FRAME + 0.5);
    }

    public int secondsToPixels(double seconds) {
        // Equal to frames, since each frame is one pixel wide.
        return secondsToFrames(seconds);
    }

    public double pixelsToSeconds(int pixels) {
        return pixels * (double) SoundFile.SAMPLES_PER_FRAME / soundFile.getSampleRate();
    }

    public int millisecsToPixels(int msecs) {
        return secondsToPixels(msecs / 1000.0);
    }

    public int pixelsToMillisecs(int pixels) {
        // Rounds to the nearest millisecond in the same way.
        return (int) (pixelsToSeconds(pixels) * 1000 + 0.5);
    }

    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    public void setIsDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Cleared at the start of each gesture, before the detector sees the event, so only a
            // fling from this gesture counts.
            flung = false;
            listener.onScrollStart(event.getX());
        }
        // Runs before the ACTION_UP check below, so a fling detected on the up event has already
        // set flung and the zero fling is skipped.
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            listener.onScroll(event.getX());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && !flung) {
            listener.onFling(0);
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (heights == null) return;
        float center = getHeight() / 2f;
        // Stops at the view's right edge or at the last frame, whichever comes first.
        for (int x = 0; x < getWidth() && offset + x < heights.length; x++) {
            int frame = offset + x;
            // In a 200 px tall view, center is 100, so a height of 0.5 draws from 50 to 150.
            float half = heights[frame] * center;
            // Start is inclusive and end is exclusive.
            boolean selected = frame >= selectionStart && frame < selectionEnd;
            canvas.drawLine(x, center - half, x, center + half, selected ? selectedPaint : unselectedPaint);
        }
        if (playbackPos >= offset && playbackPos < offset + getWidth()) {
            // Converted from a frame to a column by subtracting the offset.
            canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, getHeight(), playbackPaint);
        }
        if (drawBorder) canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        if (listener != null) listener.onLayoutChanged();
    }
}
