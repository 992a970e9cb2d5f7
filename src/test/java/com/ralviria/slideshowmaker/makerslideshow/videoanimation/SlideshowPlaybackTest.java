/*
 * Tests the slideshow preview view against fixed numbers: how duration and frame count follow
 * image count, speed and motion, and that a video run reports each frame and then its end. It also
 * checks that the model keeps its fields through a Parcel, how the progress tracker zooms and pans
 * the motion layer, and that an exported frame gets the same motion. The last tests cover how
 * background music is chosen, timed and faded, and that starting adds the overlay animation and
 * frame. Views are built over small blank bitmaps and prepared, then laid out by hand at 160 x 120
 * or shown in an activity whose main looper is idled.
 */
package com.ralviria.slideshowmaker.makerslideshow.videoanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.ralviria.slideshowmaker.makerslideshow.model.AnimationItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import animation.AnimationModel;
import model.ProgressTracker;
import slideshow.SlideEntry;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideshowPlaybackTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a view over blank 40 x 30 bitmaps; the tests depend on how many images there are, not
     * on their pixels.
     */
    private AnimationView view(int images, AnimationModel model) {
        AnimationView view = new AnimationView(context, null);
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < images; i++) {
            bitmaps.add(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        }
        view.setAnimatingBitmaps(bitmaps);
        view.setAnimationModel(model);
        return view;
    }

    /** Shows the view in an activity, 160 x 120, and lets it lay out. */
    private static void show(AnimationView view) {
        android.widget.FrameLayout root = new android.widget.FrameLayout(view.getContext());
        root.addView(view, new ViewGroup.LayoutParams(160, 120));
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(root);
        // Idling the main looper runs pending layout and posted callbacks, so playback started
        // before show gets its first updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays a view out at 160 x 120 without an activity; pan distances below are computed from that
     * width.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 160, 120);
    }

    /** 3 s shown + 1 s transition per image at speed 1; the speed factor scales both. */
    @Test
    public void durationAndFrameCountFollowImagesSpeedAndMotion() {
        AnimationModel model = new AnimationModel();
        model.speedFactor = 0.5f;
        AnimationView three = view(3, model);
        three.prepare(false);
        // Three images x 4 s x 0.5 gives 6 s, and 180 frames means 30 per second.
        assertEquals(6.0f, three.getDuration(), 1e-4f);
        assertEquals(180, three.getTotalFrames());

        AnimationModel single = new AnimationModel();
        AnimationView one = view(1, single);
        one.prepare(false);
        assertTrue(one.isMotionEnabled());
        // One image with motion takes the full 4 s at speed 1.
        assertEquals(4.0f, one.getDuration(), 1e-4f);
        single.motionEnabled = false;
        one.prepare(false);
        assertFalse(one.isMotionEnabled());
        // Without motion a single image lasts 1 s, which is 30 frames at the same rate.
        assertEquals(1.0f, one.getDuration(), 1e-4f);
        assertEquals(30, one.getTotalFrames());
    }

    /** In video mode each frame reaches the listener once, then the end is reported. */
    @Test
    public void videoRunReportsEveryFrameThenFinishes() {
        AnimationModel model = new AnimationModel();
        // Two images x 4 s x 0.2 gives 1.6 s, which at 10 frames per second is the 16 updates
        // expected below.
        model.speedFactor = 0.2f;
        AnimationView view = view(2, model);
        view.setForVideo(true);
        view.setFrameRate(10f);
        int[] updates = {0, 0};
        view.setVideoListener(new AnimationView.VideoListener() {
            @Override
            public void onVideoFinished() {
                updates[1]++;
            }

            @Override
            public void onVideoUpdate() {
                updates[0]++;
            }
        });
        view.prepare(false);
        view.startPlayback();
        show(view);
        // Idles the looper up to 2000 times with 2 ms sleeps so the view's timing advances in real
        // time, stopping once the end is reported.
        for (int i = 0; i < 2000 && updates[1] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(2);
            } catch (InterruptedException ignored) {
            }
        }
        // Expects exactly one end report and one update per frame.
        assertEquals(1, updates[1]);
        assertEquals(view.getTotalFrames(), updates[0]);
        assertEquals(16, updates[0]);
    }

    /** What the export reads survives the intent; the slide list falls back to slideId/subId. */
    @Test
    public void modelSurvivesParcelAndNamesItsSlides() {
        AnimationModel model = new AnimationModel();
        model.filterId = 7;
        model.musicPath = "/music/a.ogg";
        model.framePath = "file:///android_asset/frame/mix/item_2.webp";
        model.motionEnabled = false;
        model.speedFactor = 0.5f;
        model.matrix = new Matrix();
        model.matrix.setScale(2f, 3f);
        model.matrix.postTranslate(5f, 6f);
        model.animationItem = new AnimationItemModel(1, "Basic", "Circle", 0, 0, 100, "g", "u", "p", false, false, true);
        model.slideEntries.add(new SlideEntry(4, 2));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        // Rewinds so reading starts at the written parcelable.
        parcel.setDataPosition(0);
        AnimationModel copy = parcel.readParcelable(AnimationModel.class.getClassLoader());
        assertEquals(7, copy.filterId);
        assertEquals("/music/a.ogg", copy.musicPath);
        assertEquals(model.framePath, copy.framePath);
        // isLoop is expected false on the copy, following motionEnabled false on the original.
        assertFalse(copy.isLoop());
        assertEquals(0.5f, copy.speedFactor, 0f);
        assertEquals(model.matrix, copy.matrix);
        assertEquals("p", copy.animationItem.getPathAnim());
        // The slide entry (4, 2) comes back as effect 4, variant 2.
        assertEquals(4f, copy.getSlides().get(0).effect, 0f);
        assertEquals(2f, copy.getSlides().get(0).variant, 0f);
        // With no entries left, getSlides builds one slide from slideId, here effect 9.
        copy.slideEntries.clear();
        copy.slideId = 9;
        assertEquals(1, copy.getSlides().size());
        assertEquals(9f, copy.getSlides().get(0).effect, 0f);
    }

    /** Images cycle zoom in, zoom out, pan right, pan left; a pan stays inside the zoomed image. */
    @Test
    public void trackerZoomsAndPansTheMotionLayer() {
        MotionLayer layer = new MotionLayer(context);
        // Laid out so the pans have a 160-wide layer to work from.
        layOut(layer);
        // The second argument 4 lets motion run; the tracker built with 0 below leaves the layer
        // at scale 1 and offset 0.
        ProgressTracker tracker = new ProgressTracker(layer, 4);
        // Segment index 0 zooms in, from 1 at progress 0 to 1.08 at progress 1 for this 2 s
        // segment.
        tracker.startSegment(2f, 4, 0);
        tracker.setProgress(0f);
        assertEquals(1f, layer.getMotionScaleX(), 1e-5f);
        tracker.setProgress(1f);
        assertEquals(1.08f, layer.getMotionScaleX(), 1e-5f);
        tracker.startSegment(10f, 4, 1);
        tracker.setProgress(0f);
        // Index 1 zooms out, starting at 1.2 for this 10 s segment.
        assertEquals(1.2f, layer.getMotionScaleY(), 1e-5f);
        tracker.startSegment(10f, 4, 2);
        tracker.setProgress(0f);
        // 0.2 x 160 / 2.4 is about 13.33 px, so the pan runs from -13.33 to 13.33.
        float reach = 0.2f * 160 / 2.4f;
        assertEquals(-reach, layer.getMotionX(), 1e-3f);
        tracker.setProgress(1f);
        assertEquals(reach, layer.getMotionX(), 1e-3f);
        ProgressTracker still = new ProgressTracker(layer, 0);
        still.startSegment(10f, 4, 2);
        still.setProgress(0.5f);
        assertEquals(1f, layer.getMotionScaleX(), 0f);
        assertEquals(0f, layer.getMotionX(), 0f);
    }

    /** An exported frame is zoomed and panned as the preview shows it. */
    @Test
    public void videoFramesMoveLikeThePreview() {
        int[] seen = new int[2];
        // Pass 0 renders the preview way, pass 1 as a video frame.
        for (int video = 0; video < 2; video++) {
            MotionLayer layer = new MotionLayer(context);
            layer.setForVideo(video == 1);
            layer.setUseBitmapDrawing(true);
            layer.addView(new View(context) {
                @Override
                protected void onDraw(Canvas canvas) {
                    canvas.drawColor(Color.BLUE);
                    Paint red = new Paint();
                    red.setColor(Color.RED);
                    canvas.drawRect(0, 0, 80, 120, red); // the left half
                }
            }, new ViewGroup.LayoutParams(160, 120));
            layOut(layer);
            layer.setMotionScaleX(2f);
            layer.setMotionScaleY(2f);
            layer.setMotionX(10f);
            Bitmap frame = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            layer.draw(new Canvas(frame));
            // x 95 is blue in the unmoved child, so red there shows the scale and offset were
            // applied in both modes.
            seen[video] = frame.getPixel(95, 60);
        }
        assertEquals(Color.RED, seen[0]);
        assertEquals(Color.RED, seen[1]);
    }

    /** The model's music is loaded; it restarts with the slideshow, or loops and fades if shorter. */
    @Test
    public void musicComesFromTheModelAndRepeatsWithTheSlideshow() {
        File longTrack = new File(context.getFilesDir(), "long.ogg");
        File shortTrack = new File(context.getFilesDir(), "short.ogg");
        // Registers 10 s and 3 s durations for the two files so the shadow player can prepare
        // them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(longTrack)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(shortTrack)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        AnimationModel model = new AnimationModel();
        model.musicPath = longTrack.getAbsolutePath();
        AnimationView view = view(2, model);
        view.setForVideo(true);
        view.prepare(false);
        assertEquals(Uri.fromFile(longTrack), view.getMusicUri());
        assertTrue(view.isMusicPlaying());
        // Two images at speed 1 last 8 s, so the 10 s track stops at 8 with no fade; full music
        // lets it run to 10.
        assertEquals(8f, view.getMusicEndPosition(), 1e-4f);
        assertEquals(0f, view.getMusicFadeDuration(), 0f);
        view.setPlayFullMusic(true);
        assertEquals(10f, view.getMusicEndPosition(), 1e-4f);
        view.setPlayFullMusic(false);
        model.musicPath = shortTrack.getAbsolutePath();
        view.prepare(false);
        // A 3 s track ends at its own length and gets a 1 s fade.
        assertEquals(3f, view.getMusicEndPosition(), 1e-4f);
        assertEquals(1f, view.getMusicFadeDuration(), 0f);
        model.musicPath = "";
        view.prepare(false);
        // An empty path leaves no music loaded or playing.
        assertNull(view.getMusicUri());
        assertFalse(view.isMusicPlaying());
    }

    /** On start the overlay animation and the frame are shown and the overlay's place reaches the model. */
    @Test
    public void startShowsOverlayAnimationAndFrame() {
        AnimationModel model = new AnimationModel();
        model.animationItem = new AnimationItemModel(1, "Basic", "Circle", 0, 0, 50, "g",
                "file:///android_asset/default_anim/anim_1.json", "file:///android_asset/default_anim/anim_1.json", false, false, true);
        model.framePath = "file:///android_asset/frame/mix/item_1.webp";
        AnimationView view = view(2, model);
        view.setForVideo(true);
        // Prepared with true in video mode; after show, the overlay's matrix is expected to appear
        // in the model.
        view.prepare(true);
        view.startPlayback();
        show(view);
        assertNotNull(model.matrix);
        assertEquals(view.getMatrixAnim(), model.matrix);
        // Child 1 holds the overlay animation and child 2 the frame image.
        ViewGroup overlay = (ViewGroup) view.getChildAt(1);
        assertTrue(overlay.getChildAt(0) instanceof LottieAnimationView);
        ViewGroup frameLayer = (ViewGroup) view.getChildAt(2);
        assertNotNull(((android.widget.ImageView) frameLayer.getChildAt(0)).getDrawable());
        // reset removes the overlay animation again.
        view.reset();
        assertEquals(0, overlay.getChildCount());
    }
}
