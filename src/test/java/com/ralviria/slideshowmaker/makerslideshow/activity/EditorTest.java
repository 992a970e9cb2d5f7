package com.ralviria.slideshowmaker.makerslideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.model.ProcessVideoModel;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.AnimationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import animation.AnimationModel;
import app.common.PrefsHelper;
import slideshow.SlideEntry;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ArrayList<String> photos = new ArrayList<>();
    private VideoSlideshowEditorActivity editor;
    private AnimationView preview;

    private static void pump(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Three photos (red, green, blue), the tutorial already seen. */
    @Before
    public void open() throws Exception {
        // The preview's animator asks for a frame from each frame; frames come only as time passes.
        ShadowChoreographer.setPaused(true);
        new PrefsHelper(context).putBoolean(context, "IS_SHOW_TUTORIAL", false);
        for (int color : new int[] {Color.RED, Color.GREEN, Color.BLUE}) {
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            File file = new File(context.getFilesDir(), "photo" + photos.size() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getAbsolutePath());
        }
        Intent intent = new Intent(context, VideoSlideshowEditorActivity.class).putStringArrayListExtra("ALL_IMAGE", photos);
        editor = Robolectric.buildActivity(VideoSlideshowEditorActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && (editor.animBitmaps.size() < 3 || editor.findViewById(R.id.flLoadingImage).getVisibility() == View.VISIBLE); i++) {
            pump(1);
        }
        pump(5);
        preview = editor.findViewById(R.id.videoSlideshowView);
    }

    private AnimationModel model() {
        return VideoSlideshowEditorActivity.getEditModel(editor);
    }

    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean tap(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** Taps row index of the first list inside view, laying the list out first. */
    private static void tapRow(View view, int index) {
        RecyclerView rows = list(view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 4000, rows.getMeasuredHeight());
        assertTrue(tap(rows.getChildAt(index)));
        pump(3);
    }

    private Intent export() {
        editor.findViewById(R.id.tvExport).performClick();
        pump(2);
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.tvNoThanks).performClick();
        pump(2);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PreviewExportActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** 4 s per photo at 1x; the speed bar's far end (4x) makes it 1 s. */
    @Test
    public void previewPlaysThePhotosAtTheChosenSpeed() {
        assertEquals(3, editor.animBitmaps.size());
        assertEquals(12f, preview.getDuration(), 1e-3f);
        assertEquals("A little story", ((TextView) editor.findViewById(R.id.tvNameMusic)).getText().toString());
        SeekBar speed = editor.findViewById(R.id.sbSpeed);
        speed.setProgress(speed.getMax());
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        pump(2);
        assertEquals(3f, preview.getDuration(), 1e-3f);
    }

    /** Frame, overlay animation, filter, transitions, motion and ratio all reach the export screen. */
    @Test
    public void chosenStyleGoesToTheExport() {
        editor.findViewById(R.id.llVideoEditFrame).performClick();
        pump(3);
        tapRow(editor.findViewById(R.id.vpFrame), 0);
        editor.findViewById(R.id.llVideoEditAnimation).performClick();
        pump(3);
        tapRow(editor.findViewById(R.id.vpAnimation), 0);
        tapRow(editor.findViewById(R.id.rvFilter), 2);
        tapRow(editor.findViewById(R.id.rvSlide), 1);
        tapRow(((ViewGroup) list(editor.findViewById(R.id.rvSlide)).getChildAt(1)), 4);
        editor.findViewById(R.id.tvMotionOff).performClick();
        editor.findViewById(R.id.llRatio169).performClick();
        pump(3);

        Intent next = export();
        AnimationModel sent = next.getParcelableExtra("DATA_VIDEO_EXPORT_ANIM");
        assertEquals("file:///android_asset/frame/mix/item_1.webp", sent.framePath);
        assertEquals("file:///android_asset/default_anim/anim_1.json", sent.animationItem.getPathAnim());
        assertEquals(model().matrix, sent.matrix);
        assertEquals(3, sent.filterId);
        assertEquals(false, sent.motionEnabled);
        ArrayList<Float> variants = new ArrayList<>();
        for (SlideEntry entry : sent.getSlides()) {
            assertEquals(1f, entry.effect, 0f);
            variants.add(entry.variant);
        }
        Collections.sort(variants);
        assertEquals(Arrays.asList(1f, 2f, 3f, 4f), variants);
        ProcessVideoModel info = (ProcessVideoModel) next.getSerializableExtra("DATA_VIDEO_EXPORT_INFO");
        assertEquals(16f / 9f, info.getRatio(), 1e-4f);
        assertEquals(photos, next.getStringArrayListExtra("ALL_IMAGE"));
    }

    /** An edited photo keeps its edit when moved in the strip: the export reads it at its new place. */
    @Test
    public void editedPhotoMovesWithItsSlide() throws Exception {
        editor.onItemClicked(1);
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(1, edit.getIntExtra("PHOTO_POSITION", -1));
        assertTrue(new File(context.getFilesDir(), "editImage_1").exists());
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("PHOTO_POSITION", 1));
        pump(3);
        editor.onItemReordered(1, 0);
        assertTrue(new File(context.getFilesDir(), "editImage_0").exists());

        Intent next = export();
        assertEquals(Collections.singletonList(0), next.getIntegerArrayListExtra("DATA_VIDEO_BITMAP_EDITED"));
        assertEquals(Arrays.asList(photos.get(1), photos.get(0), photos.get(2)), next.getStringArrayListExtra("ALL_IMAGE"));
    }

    /** A default track plays in the preview, mute drops it, and the music editor gets the track. */
    @Test
    public void musicTabChoosesMutesAndEditsTheTrack() {
        tapRow(editor.findViewById(R.id.rcvDefaultMusic), 1);
        assertTrue(model().musicPath.endsWith("music/My_love.aac"));
        assertEquals("My love", ((TextView) editor.findViewById(R.id.tvNameMusic)).getText().toString());
        editor.findViewById(R.id.llEditMusic).performClick();
        Intent trim = shadowOf(editor).getNextStartedActivity();
        assertEquals(MusicEditorActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(model().musicPath, trim.getStringExtra("LIST_ITEM"));
        editor.findViewById(R.id.llMuteMusic).performClick();
        assertEquals("", model().musicPath);
    }

    /** Tapping the watermark offers the upgrade, which opens the Pro screen. */
    @Test
    public void watermarkOffersTheUpgrade() {
        View watermark = preview.getChildAt(preview.getChildCount() - 1);
        assertTrue(preview.isWatermarkShown());
        watermark.performClick();
        pump(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpToPremiumDialogWatermark).performClick();
        Intent pro = shadowOf(editor).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals("UpgradePro", pro.getAction());
    }
}
