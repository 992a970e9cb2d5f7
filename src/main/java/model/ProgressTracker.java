package model;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

/**
 * Moves the motion layer while an image plays: image i zooms in, zooms out, pans right or pans
 * left (pattern i % segmentCount). A segment count of 0 keeps the image still.
 */
public class ProgressTracker {
    /** Zoom gained per second shown, up to MAX_ZOOM. */
    static final float ZOOM_PER_SECOND = 0.04f;
    static final float MAX_ZOOM = 0.2f;

    private final MotionLayer layer;
    private final int segmentCount;
    private int pattern = -1;
    private float zoom;

    public ProgressTracker(MotionLayer layer, int segmentCount) {
        this.layer = layer;
        this.segmentCount = segmentCount;
    }

    /** Starts image index, which lasts seconds (shown plus its transition) of imageTotal images. */
    public void startSegment(float seconds, int imageTotal, int index) {
        pattern = segmentCount > 0 ? index % segmentCount : -1;
        zoom = Math.min(MAX_ZOOM, ZOOM_PER_SECOND * seconds);
    }

    /** f runs from 0 to 1 over the whole image. */
    public void setProgress(float f) {
        float scale = 1.0f;
        float x = 0.0f;
        if (pattern >= 0) {
            scale = 1.0f + (pattern == 0 ? zoom * f : pattern == 1 ? zoom * (1.0f - f) : zoom);
            // A pan stays inside the zoomed image: at most half the extra width either side.
            float reach = (scale - 1.0f) * layer.getWidth() / (2.0f * scale);
            if (pattern == 2) {
                x = reach * (2.0f * f - 1.0f);
            } else if (pattern == 3) {
                x = reach * (1.0f - 2.0f * f);
            }
        }
        layer.setMotionScaleX(scale);
        layer.setMotionScaleY(scale);
        layer.setMotionX(x);
        layer.setMotionY(0.0f);
        layer.refreshMotion();
    }
}
