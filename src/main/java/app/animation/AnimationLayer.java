package app.animation;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.ralviria.slideshowmaker.makerslideshow.model.AnimationItemModel;

import java.io.FileInputStream;

/**
 * The Lottie overlay animation over the slideshow. In the preview it plays and loops by itself;
 * while active (video) it moves one video frame per advanceFrame. Its placement (a matrix over the
 * container) is reported to the listener so the export can place it the same way.
 */
public class AnimationLayer {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private final FrameLayout container;
    private Listener listener;
    private LottieAnimationView lottieView;
    private LottieComposition composition;
    private AnimationItemModel item;
    private Matrix matrix;
    private boolean resetPlacement;
    private boolean active;
    private int totalFrames;
    private float fps;
    private int frame;

    public AnimationLayer(FrameLayout container) {
        this.container = container;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Active (video): frames are stepped by advanceFrame instead of playing in real time. */
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Reads the item's animation (null: none) for a run of totalFrames frames at fps. A given
     * matrix places it in video unless resetPlacement asks for a fresh placement.
     */
    public void load(AnimationItemModel item, int totalFrames, float fps, Matrix matrix, boolean resetPlacement) {
        release();
        this.item = item;
        this.totalFrames = totalFrames;
        this.fps = fps;
        this.matrix = matrix;
        this.resetPlacement = resetPlacement;
        this.frame = 0;
        this.composition = null;
        if (item == null) {
            return;
        }
        String path = item.getPathAnim();
        try {
            if (path.startsWith(ASSET_PREFIX)) {
                composition = LottieCompositionFactory.fromAssetSync(container.getContext(), path.substring(ASSET_PREFIX.length())).getValue();
            } else {
                composition = LottieCompositionFactory.fromInputStreamSync(container.getContext(), new FileInputStream(path), path).getValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Puts the loaded animation on screen; the container must be laid out. */
    public void show() {
        if (composition == null) {
            return;
        }
        lottieView = new LottieAnimationView(container.getContext());
        lottieView.setComposition(composition);
        lottieView.setScaleType(ImageView.ScaleType.MATRIX);
        container.addView(lottieView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (matrix == null || resetPlacement || !active) {
            matrix = placement();
            if (listener != null) {
                listener.onMatrixChanged(matrix);
            }
        }
        lottieView.setImageMatrix(matrix);
        if (active) {
            lottieView.setProgress(0.0f);
        } else {
            lottieView.setRepeatCount(LottieDrawable.INFINITE);
            lottieView.playAnimation();
        }
    }

    /** In video, moves to the next video frame, looping the animation over the run. */
    public void advanceFrame() {
        if (!active || lottieView == null || frame >= totalFrames) {
            return;
        }
        frame++;
        float seconds = composition.getDuration() / 1000.0f;
        lottieView.setProgress(((frame / fps) % seconds) / seconds);
    }

    public void pause() {
        if (lottieView != null && !active) {
            lottieView.pauseAnimation();
        }
    }

    public void resume() {
        if (lottieView != null && !active) {
            lottieView.resumeAnimation();
        }
    }

    public void release() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
            container.removeView(lottieView);
            lottieView = null;
        }
    }

    // Centred, as large as the item's percent of the container allows without cropping.
    private Matrix placement() {
        Rect bounds = composition.getBounds();
        float size = item.getPercentAnim() / 100.0f;
        float scale = Math.min(container.getWidth() * size / bounds.width(), container.getHeight() * size / bounds.height());
        Matrix placement = new Matrix();
        placement.setScale(scale, scale);
        placement.postTranslate((container.getWidth() - bounds.width() * scale) / 2.0f, (container.getHeight() - bounds.height() * scale) / 2.0f);
        return placement;
    }

    public interface Listener {
        void onMatrixChanged(Matrix matrix);
    }
}
