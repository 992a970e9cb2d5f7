/*
 * Plays a slideshow, as a preview or for video, by stacking three children: a MotionLayer for the
 * images, a container driven by AnimationLayer, and an overlay that receives a FrameView, with a
 * watermark added on top. prepare() turns the AnimationModel and the image count into per-point
 * timings, a duration and a frame total, and configures the motion controller, frame and music. It
 * must run before playback, because the sequencer reads those lists. startPlayback() waits for a
 * global layout, and then LayoutWatcher builds a FrameSequencer that walks each point through two
 * timed phases and sends progress to the layers and listeners. playState and paused are shared by
 * the public controls and this deferred start.
 */
package com.ralviria.slideshowmaker.makerslideshow.videoanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.ralviria.slideshowmaker.makerslideshow.R;

import app.animation.AnimationLayer;
import frame.FrameView;
import model.AnimationMath;
import animation.AnimationModel;
import model.ProgressTracker;
import music.MusicPlayer;
import slideshow.SlideEntry;
import app.slideshow.transition.SlideTransitioner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnimationView extends FrameLayout {
    /**
     * Source images, one per slide. For each transition the sequencer pairs the current bitmap
     * with the following one, and recycleBitmaps recycles them.
     */
    private ArrayList<Bitmap> animatingBitmaps;
    /**
     * Owns the middle child container. Its matrix changes come back through applyMatrix, and
     * prepare loads it with totalFrames, frameRate and matrixAnim.
     */
    public AnimationLayer motionController;
    private FrameSequencer frameSequencer;
    private MotionLayer animationLayer;
    private FrameLayout overlayLayout;
    /**
     * 0 is idle or reset, 1 is start requested, 2 is paused, and 3 is resumed through
     * releasePlayback. Only state 0 lets startPlayback schedule a start, and applyLayout builds
     * nothing while the state is 0.
     */
    private int playState = 0;
    private AnimationModel animationModel;
    private AnimationListener animationListener;
    private boolean forVideo;
    private LayoutWatcher layoutWatcher;
    /**
     * For each point, x is the length of its first phase and y the length of its transition phase.
     * Each is passed to ProgressAnimator.setDurationSeconds, and prepare fills the list.
     */
    private List<PointF> motionPoints;
    /**
     * Frame counts matching each phase of motionPoints at frameRate, passed to
     * ProgressAnimator.setFrameCount.
     */
    private List<Point> framePoints;
    private float frameRate = 30.0F;
    /**
     * This and videoUpdatePaused are copied into every new ProgressAnimator: held goes to
     * setCancelled and paused goes to setPaused.
     */
    private boolean videoUpdateHeld = false;
    private boolean videoUpdatePaused = false;
    private int totalFrames;
    /**
     * Computed by AnimationMath from motionPoints. It divides the overall progress in
     * applyMotionProgress and sets the music length.
     */
    private float duration;
    private MusicPlayer musicPlayer;
    /**
     * Counts motion points, not video frames. The sequencer runs frameIndex from 0 up to this
     * value.
     */
    private int frameCount;
    private FrameView frameView;
    /**
     * When set, it replaces frameView: prepare leaves frameView unconfigured and applyLayout
     * attaches this one instead.
     */
    private FrameView preLoadedFrame;
    private Matrix matrixAnim;
    /**
     * Stays 0 by 0 until computeWaterMarkSize runs during the deferred start.
     */
    private Size waterMarkSize = new Size(0, 0);
    private WatermarkListener watermarkListener;
    private ImageView watermarkView;
    private boolean watermarkEnabled = true;
    private boolean paused = false;
    private VideoListener videoListener;
    /**
     * Taken from setAnimatingBitmaps. It bounds seekTo, drives the wrapping of image indexes and
     * picks the single-image branch of prepare.
     */
    private int imageCount;

    /**
     * Reflects only the paused flag, so it is true before any start and after releasePlayback,
     * whether or not a sequencer exists.
     */
    public boolean isPlaying() {
        return !this.paused;
    }

    public boolean isMusicPlaying() {
        return this.musicPlayer.isPlaying();
    }

    public boolean isMusicPrepared() {
        return this.musicPlayer.isPrepared();
    }

    public int getCurrentlyShownImageIndex() {
        // Returns 0 before the deferred start has built a sequencer and after reset.
        return this.frameSequencer != null ? this.frameSequencer.getCurrentIndex() : 0;
    }

    public float getDuration() {
        return this.duration;
    }

    public Matrix getMatrixAnim() {
        return this.matrixAnim;
    }

    public float getMusicDuration() {
        return this.musicPlayer.getDuration();
    }

    public float getMusicEndPosition() {
        return this.musicPlayer.getEndPosition();
    }

    public float getMusicFadeDuration() {
        return this.musicPlayer.getFadeDuration();
    }

    public Uri getMusicUri() {
        return this.musicPlayer.getUri();
    }

    public int getTotalFrames() {
        return this.totalFrames;
    }

    public Size getWaterMarkSize() {
        return this.waterMarkSize;
    }

    public boolean isVideoUpdatePaused() {
        return this.videoUpdatePaused;
    }

    public boolean isWatermarkShown() {
        // An in-app purchase hides the watermark whatever watermarkEnabled holds.
        if (AdsTestUtils.isInAppPurchase(getContext())) {
            return false;
        }
      return this.watermarkEnabled;
    }

    /**
     * Callback from the motion controller, set in setupViews. The matrix is kept here, where
     * prepare hands it to motionController.load, and in the model when one is set.
     */
    private void applyMatrix(Matrix matrix) {
        this.matrixAnim = matrix;
        if (this.animationModel != null) {
            this.animationModel.matrix = matrix;
        }
    }

    /**
     * Stops the running phase and rewinds to the start of the current image, because the
     * sequencer's stop() releases its animator and seeks back. If this runs before layout, state
     * 2 makes the deferred start pause again right after starting.
     */
    public void pausePlayback() {
        this.playState = 2;
        this.paused = true;
        if (this.frameSequencer != null) {
            this.frameSequencer.stop();
        }
        this.motionController.pause();
        this.musicPlayer.pause();
    }

    /**
     * From state 0 this only schedules the start: LayoutWatcher sets up the sequencer, frame,
     * music and watermark after the next layout. In any other state it only clears paused, so
     * resuming after pausePlayback goes through releasePlayback.
     */
    public void startPlayback() {
        this.paused = false;
        if (this.playState == 0) {
            this.playState = 1;
            if (this.layoutWatcher != null) {
                // Cancelling marks the old watcher done, so an applyLayout it already posted does
                // nothing and the start does not run twice.
                this.layoutWatcher.cancel();
                this.layoutWatcher.unregister();
            }
            this.layoutWatcher = new LayoutWatcher();
            this.layoutWatcher.register();
            // Forces a layout pass, so onGlobalLayout fires even when the view is already laid
            // out.
            requestLayout();
        }
    }

    /**
     * Restarts the sequencer from the first phase of the point it stopped on and resumes the
     * motion controller, while the music player is released. State 3 keeps startPlayback from
     * scheduling another start.
     */
    public void releasePlayback() {
        this.paused = false;
        this.playState = 3;
        if (this.frameSequencer != null) {
            this.frameSequencer.start();
        }
        this.motionController.resume();
        this.musicPlayer.release();
    }

    public void seekToFrame(int i) {
        // Ignored until a sequencer exists. The sequencer itself ignores indexes outside 0 to
        // imageCount - 1.
        if (this.frameSequencer != null) {
            this.frameSequencer.seekTo(i);
        }
    }

    // Watermark size depends on the view orientation (landscape, portrait or square).
    private void computeWaterMarkSize() {
        int width;
        int height;
        // Orientation is read from the laid-out size, but the box is sized from the measured
        // width. Every case keeps a 25:8 box, since 0.08 = 0.25 × 8/25; a 1000 px wide portrait
        // view gets 400 × 128.
        if (getWidth() > getHeight()) {
            width = (int) (getMeasuredWidth() * 0.25f);
            height = (int) (0.08f * getMeasuredWidth());
        } else if (getWidth() < getHeight()) {
            width = (int) (0.4f * getMeasuredWidth());
            height = (int) (getMeasuredWidth() * 0.4f * 8.0f / 25.0f);
        } else {
            width = (int) (0.35f * getMeasuredWidth());
            height = (int) (getMeasuredWidth() * 0.35f * 8.0f / 25.0f);
        }
        this.waterMarkSize = new Size(width, height);
    }

    /**
     * Recycles each non-null bitmap and drops the list, doing nothing when no list was set. It
     * also removes every child of this view, including the layers created by setupViews.
     */
    public void recycleBitmaps() {
        if (this.animatingBitmaps != null) {
            Iterator it = this.animatingBitmaps.iterator();
            while (it.hasNext()) {
                Bitmap bitmap = (Bitmap) it.next();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            removeAllViews();
            this.animatingBitmaps = null;
        }
    }

    /**
     * Returns to state 0, so the next startPlayback schedules a fresh start. The sequencer is
     * stopped and dropped, and the layers and overlay are emptied. A pending LayoutWatcher is
     * cancelled so its posted applyLayout cannot revive the old playback.
     */
    public void reset() {
        this.paused = true;
        this.playState = 0;
        if (this.frameSequencer != null) {
            this.frameSequencer.stop();
            this.frameSequencer = null;
        }
        this.animationLayer.removeAllViews();
        this.motionController.release();
        this.overlayLayout.removeAllViews();
        this.musicPlayer.reset();
        if (this.watermarkView != null) {
            removeView(this.watermarkView);
            this.watermarkView = null;
        }
        if (this.layoutWatcher != null) {
            this.layoutWatcher.cancel();
            this.layoutWatcher.unregister();
        }
    }

    public AnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // setupViews runs here, so the layers, motion controller, frame view and music player all
        // exist before any setter is called.
        setupViews();
    }

    /**
     * MotionLayer creates its offscreen bitmap only in onSizeChanged, so the mode must be set
     * before that layer is sized for the bitmap path to be used. The sequencer reads forVideo when
     * it builds each animator and when it decides whether to stop after the last point.
     */
    public void setForVideo(boolean forVideo) {
        this.forVideo = forVideo;
        this.animationLayer.setForVideo(forVideo);
        this.motionController.setActive(forVideo);
        this.musicPlayer.setForVideo(forVideo);
    }

    public void setAnimatingBitmaps(ArrayList<Bitmap> arrayList) {
        this.animatingBitmaps = arrayList;
       // imageCount is read from the list here, so the list must not be null.
       imageCount = this.animatingBitmaps.size();
    }

    public void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setAnimationModel(AnimationModel animationModel) {
        this.animationModel = animationModel;
    }

    public void setFrameListener(FrameView.Listener listener) {
        this.frameView.setListener(listener);
    }

    public void setFrameRate(float framerate) {
        // Read only by prepare, so a change takes effect at the next prepare.
        this.frameRate = framerate;
    }

    public void setFrameShowTextBorder(boolean show) {
        this.frameView.setShowTextBorder(show);
    }

    public void setFrameTextEditable(boolean editable) {
        this.frameView.setTextEditable(editable);
    }

    public void setMatrixAnim(Matrix matrix) {
        // Unlike applyMatrix, this leaves the model alone. The value reaches the motion controller
        // at the next prepare.
        this.matrixAnim = matrix;
    }

    public void setMuted(boolean muted) {
        this.musicPlayer.setMuted(muted);
    }

    public void setPause(boolean paused) {
        // Sets the flag only and changes no sequencer, motion or music state.
        this.paused = paused;
    }

    public void setPlayFullMusic(boolean fullMusic) {
        this.musicPlayer.setPlayFullMusic(fullMusic);
    }

    public void setPreLoadedFrame(FrameView frameView) {
        // Must be set before prepare for prepare to skip configuring frameView.
        this.preLoadedFrame = frameView;
    }

    public void setUseAnimationLayerBitmapDrawing(boolean value) {
        this.animationLayer.setUseBitmapDrawing(value);
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setVideoUpdateHeld(boolean value) {
        // Kept as well so that each ProgressAnimator created later in runMotion starts with this
        // value.
        this.videoUpdateHeld = value;
        if (this.frameSequencer != null && this.frameSequencer.motionAnimator != null) {
            this.frameSequencer.motionAnimator.setCancelled(this.videoUpdateHeld);
        }
    }

    public void setVideoUpdatePaused(boolean paused) {
        // Kept as well so that each ProgressAnimator created later in runMotion starts with this
        // value.
        this.videoUpdatePaused = paused;
        if (this.frameSequencer != null && this.frameSequencer.motionAnimator != null) {
            this.frameSequencer.motionAnimator.setPaused(this.videoUpdatePaused);
        }
    }

    public void setWatermarkEnabled(boolean z) {
        // With an in-app purchase the flag is forced to false, so enabling has no effect.
        if (!AdsTestUtils.isInAppPurchase(getContext())) {
            this.watermarkEnabled = z;
        } else {
            this.watermarkEnabled = false;
        }
    }

    public void setWatermarkListener(WatermarkListener watermarkListener) {
        this.watermarkListener = watermarkListener;
    }

    private void setupViews() {
        AdsTestUtils.logs("AnimationViewSetup", isDrawingCacheEnabled() + "");
        setDrawingCacheEnabled(false);
        // Children are added bottom to top: the image layer, the container driven by the motion
        // controller, then the overlay that receives the frame view. The watermark is later added
        // above all three.
        this.animationLayer = new MotionLayer(getContext());
        addView(this.animationLayer);
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout);
        this.overlayLayout = new FrameLayout(getContext());
        addView(this.overlayLayout);
        this.motionController = new AnimationLayer(frameLayout);
        this.motionController.setListener(matrix -> AnimationView.this.applyMatrix(matrix));
        this.frameView = new FrameView(getContext());
        this.musicPlayer = new MusicPlayer(getContext());
        // With this default model, prepare and isMotionEnabled can run before setAnimationModel is
        // called.
        this.animationModel = new AnimationModel();
    }

    public interface AnimationListener {
        /**
         * progress is a fraction of duration, and index is the image a transition leads to.
         */
        void onAnimationProgress(AnimationView animationView, float progress);

        void onAnimationStart(AnimationView animationView);

        void onFrameChanged(AnimationView animationView, int index);
    }

    // Starts the animation once the view has been laid out.
    private class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * Set only by cancel; once it is true, applyLayout does nothing.
         */
        boolean done = false;

        private void onWatermarkClick(View view) {
            if (AnimationView.this.watermarkListener != null) {
                AnimationView.this.watermarkListener.onWatermarkPressed();
            }
        }

        /**
         * Runs on the UI thread after the layout that triggered onGlobalLayout. Nothing is built
         * in state 0, the state reset leaves behind.
         */
        private void applyLayout() {
            if (!this.done) {
                if (!(AnimationView.this.playState == 0)) {
                    AnimationView.this.frameSequencer = AnimationView.this.new FrameSequencer();
                    AnimationView.this.frameSequencer.start();
                    AnimationView.this.motionController.show();
                    // prepare configured frameView unless a preloaded frame replaced it.
                    if (AnimationView.this.preLoadedFrame == null) {
                        AnimationView.this.frameView.attach(AnimationView.this.overlayLayout);
                    } else {
                        AnimationView.this.preLoadedFrame.attach(AnimationView.this.overlayLayout);
                    }
                    AnimationView.this.musicPlayer.play();
                    // Needs the laid-out size, which is why it runs here rather than in prepare.
                    AnimationView.this.computeWaterMarkSize();
                    if (AnimationView.this.watermarkEnabled && AnimationView.this.watermarkView == null) {
                        LayoutParams layoutParams = new LayoutParams(AnimationView.this.waterMarkSize.getWidth(), AnimationView.this.waterMarkSize.getHeight());
                        // A 6 dp inset from the bottom and end edges.
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.0f, AnimationView.this.getContext().getResources().getDisplayMetrics()));
                        layoutParams.setMargins(0, 0, margin, margin);
                        AnimationView.this.watermarkView = new ImageView(AnimationView.this.getContext());
                        AnimationView.this.watermarkView.setImageResource(AnimationView.this.forVideo ? R.drawable.ic_watermark : R.drawable.watermark_1);
                        AnimationView.this.watermarkView.setOnClickListener(view -> onWatermarkClick(view));
                        // With an in-app purchase the view is created but never added.
                        if (!AdsTestUtils.isInAppPurchase(AnimationView.this.getContext())) {
                            AnimationView.this.addView(AnimationView.this.watermarkView, layoutParams);
                        }
                    }
                }
                if (AnimationView.this.playState == 2) {
                    AnimationView.this.pausePlayback();
                }
                // Fires for states 1, 2 and 3, so a start that is paused at once is still
                // reported.
                if (AnimationView.this.playState != 0 && AnimationView.this.animationListener != null) {
                    AnimationView.this.animationListener.onAnimationStart(AnimationView.this);
                }
            }
        }

        void register() {
            AnimationView.this.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        void cancel() {
            this.done = true;
        }

        void unregister() {
            AnimationView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        @Override
        public void onGlobalLayout() {
            // Posting defers the start until the current layout pass finishes, and unregistering
            // makes the watcher fire only once.
            AnimationView.this.post(() -> applyLayout());
            unregister();
        }
    }

    public interface VideoListener {
        void onVideoFinished();

        void onVideoUpdate();
    }

    // Runs each image in two phases: the x part of its motion point, then the y part (transition to the next image).
    private class FrameSequencer {
        /**
         * Animator for the running phase. Each phase replaces it, and releaseMotion clears it.
         */
        private ProgressAnimator motionAnimator;
        private final SlideTransitioner audioSync;
        /**
         * Index into motionPoints. It can pass imageCount - 1, and wrapIndex maps such values back
         * to 0.
         */
        private int frameIndex = 0;
        /**
         * True during the first phase of a point and false during its transition phase.
         */
        private boolean horizontalPhase = true;
        /**
         * Makes start and stop each act only once per cycle.
         */
        private boolean started = false;
        private final ProgressTracker  progressTracker;

        FrameSequencer() {
            List<SlideEntry> audioMappings = animationModel.getSlides();
            // A single image uses one fixed SlideEntry in place of the model's slides.
            if (imageCount == 1) {
                audioMappings = new ArrayList<>();
                audioMappings.add(new SlideEntry(-5.0E6f, 0.0f));
            }
            this.audioSync = new SlideTransitioner(AnimationView.this.animationLayer, frameCount, audioMappings);
            // The tracker gets the model's segment count only when motion is enabled; otherwise it
            // gets 0.
            this.progressTracker = new ProgressTracker(AnimationView.this.animationLayer, animationModel.motionEnabled ? animationModel.segmentCount : 0);
        }

        /**
         * Starts the animator for the current phase. The first phase also renders the image pair
         * and starts the tracker segment, and the transition phase announces the image it leads
         * to.
         */
        private void runMotion() {
            releaseMotion();
            float startValue;
            int endValue;
            if (horizontalPhase) {
                startValue = AnimationView.this.motionPoints.get(frameIndex).x;
                endValue = AnimationView.this.framePoints.get(frameIndex).x;
                prepareFrame(frameIndex);
            } else {
                startValue = AnimationView.this.motionPoints.get(frameIndex).y;
                endValue = AnimationView.this.framePoints.get(frameIndex).y;
                if (AnimationView.this.animationListener != null) {
                    AnimationView.this.animationListener.onFrameChanged(AnimationView.this, nextIndex(wrapIndex(frameIndex)));
                }
            }
            this.motionAnimator = new ProgressAnimator(forVideo);
            // The x or y from motionPoints is the phase length, and the matching framePoints value
            // is its frame count.
            this.motionAnimator.setDurationSeconds(startValue);
            this.motionAnimator.setFrameCount(endValue);
            this.motionAnimator.setPaused(videoUpdatePaused);
            this.motionAnimator.setCancelled(videoUpdateHeld);
            this.motionAnimator.setListener(new ProgressAnimator.ProgressListener() {

                @Override
                public void onFinished() {
                    // Flipping back to the first phase means both phases of this point are done,
                    // so the index advances.
                    AnimationView.this.frameSequencer.horizontalPhase = !AnimationView.this.frameSequencer.horizontalPhase;
                    if (horizontalPhase) {
                        incrementFrameIndex();
                    }
                    // A video stops after the last point and reports the end, while a preview
                    // wraps to 0 and loops. With frameCount 3, finishing point 2 makes the index
                    // 3: a video calls onVideoFinished and a preview restarts at 0.
                    if (forVideo) {
                        if (frameIndex < frameCount) {
                            runMotion();
                        } else if (videoListener != null) {
                            videoListener.onVideoFinished();
                        }
                    } else if (frameIndex >= frameCount) {
                        frameIndex = 0;
                        runMotion();
                    } else {
                        runMotion();
                    }
                }

                @Override
                public void onProgress(float fraction) {
                    applyMotionProgress(fraction);
                }
            });
            this.motionAnimator.start();
        }

        /**
         * Jumps to the first phase of image i at progress 0 without starting an animator. Indexes
         * outside 0 to imageCount - 1 are ignored.
         */
        void seekTo(int i) {
            if (i >= 0 && i < imageCount) {
                this.frameIndex = i;
                this.horizontalPhase = true;
                prepareFrame(i);
                applyMotionProgress(0.0f);
            }
        }

        /**
         * Renders nothing, and leaves motion as it is, when there are no bitmaps. The transitioner
         * gets the wrapped index and the following one, so the last image pairs with the first.
         * The tracker segment spans the point's x + y.
         */
        private void prepareFrame(int i) {
            if (AnimationView.this.animatingBitmaps != null && AnimationView.this.animatingBitmaps.size() != 0) {
                int wrapIndex = wrapIndex(i);
                int nextIndex = nextIndex(wrapIndex);
                this.audioSync.renderFrame(AnimationView.this.animationLayer, AnimationView.this.animatingBitmaps.get(wrapIndex), AnimationView.this.animatingBitmaps.get(nextIndex), wrapIndex);
                PointF pointF = AnimationView.this.motionPoints.get(i);
                progressTracker.startSegment(pointF.x + pointF.y, AnimationView.this.frameCount, i);
                AnimationView.this.animationLayer.setPerformingMotionEnabled(true);
            }

        }

        private void releaseMotion() {
            // The listener is detached first, so this animator can no longer drive the sequence or
            // report progress.
            if (this.motionAnimator != null) {
                this.motionAnimator.setListener(null);
                this.motionAnimator.stop();
                this.motionAnimator = null;
            }
        }

        /**
         * Maps a phase fraction onto the whole point: the first phase covers 0 to 0.5 and the
         * transition covers 0.5 to 1, so f = 0.4 in the transition gives 0.7. During the
         * transition, motion stays on until the current effect reports finished, and only the
         * transition passes f to the transitioner.
         */
        private void applyMotionProgress(float f) {
            float stepProgress = f / 2.0f;
            AnimationView.this.animationLayer.setPerformingMotionEnabled(true);
            if (!this.horizontalPhase) {
                stepProgress += 0.5f;
                if (this.audioSync.getCurrentEffect() != null) {
                    AnimationView.this.animationLayer.setPerformingMotionEnabled(!this.audioSync.getCurrentEffect().isFinished());
                }
            }
            this.progressTracker.setProgress(stepProgress);
            if (!this.horizontalPhase) {
                this.audioSync.updateProgress(f);
            }
            AnimationView.this.motionController.advanceFrame();
            if (AnimationView.this.animationListener != null) {
                // Overall progress adds the lengths of all earlier points, adds the first phase
                // when in the transition, then adds the elapsed part of the current phase. With
                // points (2,1) and (2,1), index 1, the transition and f = 0.5, that is 3 + 2 + 0.5
                // = 5.5, then divided by duration.
                float sumPointsUpTo = sumPointsUpTo(this.frameIndex - 1);
                PointF pointF = AnimationView.this.motionPoints.get(this.frameIndex);
                float phaseDuration;
                if (this.horizontalPhase) {
                    phaseDuration = pointF.x;
                } else {
                    sumPointsUpTo += pointF.x;
                    phaseDuration = pointF.y;
                }
                AnimationView.this.animationListener.onAnimationProgress(AnimationView.this, (sumPointsUpTo + (phaseDuration * f)) / AnimationView.this.duration);
            }
            if (AnimationView.this.videoListener != null) {
                AnimationView.this.videoListener.onVideoUpdate();
            }
        }

        /**
         * During the transition the incoming image is reported, so the index changes at the start
         * of the second phase.
         */
        int getCurrentIndex() {
            int wrapIndex = wrapIndex(this.frameIndex);
            return !this.horizontalPhase ? nextIndex(wrapIndex) : wrapIndex;
        }

        void incrementFrameIndex() {
            AnimationView.this.frameSequencer.frameIndex++;
        }

        /**
         * Runs only once until stop. The first phase starts from the current frameIndex, which
         * stop or seekTo may have set.
         */
        void start() {
            if (!this.started) {
                runMotion();
                this.started = true;
            }
        }

        /**
         * Drops the animator and rewinds to the first phase of the current point, so a later start
         * replays that point from its beginning.
         */
        void stop() {
            if (this.started) {
                releaseMotion();
                seekTo(this.frameIndex);
                this.started = false;
            }
        }

        /**
         * Sums x + y for points 0 to i. It returns 0 for i = -1, which is the case at the first
         * point, and also when the list is missing or its size differs from frameCount.
         */
        private float sumPointsUpTo(int i) {
            float sum = 0.0f;
            if (AnimationView.this.motionPoints == null || AnimationView.this.motionPoints.size() != AnimationView.this.frameCount || i < 0 || i >= AnimationView.this.frameCount) {
                return 0.0f;
            }
            for (int i2 = 0; i2 <= i; i2++) {
                PointF pointF = AnimationView.this.motionPoints.get(i2);
                sum += pointF.x + pointF.y;
            }
            return sum;
        }

        /**
         * Maps any index at or past imageCount to 0 instead of taking a modulo, so with one image
         * every index maps to 0.
         */
        private int wrapIndex(int i) {
            return i >= AnimationView.this.imageCount ? 0 : i;
        }

        /**
         * Index of the following image, with the last image wrapping to 0; with one image this is
         * 0 again.
         */
        private int nextIndex(int i) {
            int i2 = i + 1;
            return i2 >= AnimationView.this.imageCount ? 0 : i2;
        }
    }

    public interface WatermarkListener {
        void onWatermarkPressed();
    }

    public boolean isMotionEnabled() {
        // More than one image always moves, and a single image moves only if the model loops.
        if (this.imageCount > 1) {
            return true;
        }
        return this.animationModel.isLoop();
    }

    /**
     * Must run after setAnimatingBitmaps and before playback starts. resetPlacement is passed on
     * to the motion controller's load.
     */
    public void prepare(boolean resetPlacement) {

        float computeScale;
        if (this.motionPoints == null) {
            this.motionPoints = new ArrayList();
        }
        if (this.framePoints == null) {
            this.framePoints = new ArrayList();
        }
        this.motionPoints.clear();
        this.framePoints.clear();
        if (this.imageCount > 1) {
            // Several images take their points from AnimationMath, using the model's transition
            // frames.
            this.motionPoints = AnimationMath.computeMotionPoints(this.animationModel, this.imageCount, this.animationModel.transitionFrames);
        } else {
            // One image splits the scale into pointCount equal points with x = y = scale / (2 ×
            // pointCount), so all the points together sum to the scale. A scale of 8 with motion
            // gives four points of (1, 1); without motion the scale is 1, giving one point of
            // (0.5, 0.5).
            computeScale = AnimationMath.computeScale(this.animationModel, this.imageCount, 1.0f);
            if (!isMotionEnabled()) {
                computeScale = 1.0f;
            }
            int pointCount = 1;
            if (isMotionEnabled()) {
                pointCount = 4;
            }
            float f = computeScale / (pointCount * 2);
            for (int i2 = 0; i2 < pointCount; i2++) {
                this.motionPoints.add(new PointF(f, f));
            }
        }
        this.duration = AnimationMath.computeDuration(this.motionPoints);
        this.framePoints = AnimationMath.computeFramePoints(this.motionPoints, this.frameRate);
        this.totalFrames = AnimationMath.computeFrameCount(this.framePoints);
        // Counts points, and both the sequencer's loop and sumPointsUpTo rely on it matching
        // motionPoints.
        this.frameCount = this.motionPoints.size();
        this.motionController.load(this.animationModel.animationItem, this.totalFrames, this.frameRate, this.matrixAnim, resetPlacement);
        if (this.preLoadedFrame == null) {
            this.frameView.setFrameData(this.animationModel.framePath);
            this.frameView.setOffset(this.animationModel.offsetX, this.animationModel.offsetY, this.animationModel.scale);
        }
        this.musicPlayer.configure(this.animationModel.musicPath, this.duration, this.animationModel.musicVolume);
    }
}
