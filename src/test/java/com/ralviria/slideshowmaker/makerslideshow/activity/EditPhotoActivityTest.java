/*
 * Drives EditPhotoActivity through its crop, focus, brush, text and sticker tools, then checks the
 * shown bitmap and the result returned for the slot. Each tool is opened from its option, worked
 * on inside the tool fragment, and closed with the tool's own done button. A second test checks
 * that discarding leaves the stored edit file unchanged. Much of the work runs on worker threads,
 * so waitFor alternates stepping the main looper with short real sleeps.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.brush.BrushCanvas;
import app.brush2.Brush;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.photoediting.crop.CropEditFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Each tool opens over the photo and hands its result back; Done returns the slot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest {
    /**
     * 300 rounds of 50 ms of looper time plus a 5 ms real sleep; the final assertion fails the
     * test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5); // the tools are built and applied on worker threads
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The open tool is whatever fragment sits in flFragmentHolder; null means no tool is open.
     */
    private static Fragment tool(EditPhotoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentHolder);
    }

    private static void useTool(EditPhotoActivity activity, int option, Runnable action) throws Exception {
        SecondaryScreensTest.pastTapGuard(); // the app's rapid-repeat guard outlives each test
        activity.findViewById(option).performClick();
        // Alpha 1 means the holder has finished fading in, so the tool's views are ready for
        // clicks.
        waitFor(() -> tool(activity) != null && activity.findViewById(R.id.flFragmentHolder).getAlpha() == 1f);
        action.run();
        tool(activity).getView().findViewById(R.id.tvEditDone).performClick();
        // Waiting until the fragment is removed keeps the next useTool from opening over a tool
        // that is still closing.
        waitFor(() -> tool(activity) == null);
    }

    /** Opens the editor on slot 2, a green 120x80 photo whose stored edit is green too. */
    private static EditPhotoActivity openOnGreenPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap green = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        new Canvas(green).drawColor(Color.GREEN);
        // The JPEG is the source photo passed as PHOTO_DATA; the PNG in the files folder, named
        // editImage_2 after slot 2, is the stored edit that the discard test reads back.
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) { green.compress(Bitmap.CompressFormat.JPEG, 95, out); }
        try (OutputStream out = context.openFileOutput("editImage_2", 0)) { green.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Intent intent = new Intent(context, EditPhotoActivity.class).putExtra("PHOTO_POSITION", 2)
                .putExtra("PHOTO_WITH", 120).putExtra("PHOTO_HEIGHT", 80).putExtra("PHOTO_DATA", photo.getPath());
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        // The editor counts as ready once the crop option has its click listener.
        waitFor(() -> activity.findViewById(R.id.llPhotoEditCrop).hasOnClickListeners());
        return activity;
    }

    private static void addSticker(EditPhotoActivity activity) {
        // The sticker pager's first child is a RecyclerView for one pack; clicking its first
        // thumbnail adds that sticker.
        RecyclerView pack = (RecyclerView) ((ViewPager) tool(activity).getView().findViewById(R.id.vpSticker)).getChildAt(0);
        pack.getChildAt(0).findViewById(R.id.imThumbSticker).performClick();
    }

    /**
     * One stroke per call: down at x 5, a move to 15, and up at 25, all on row y.
     */
    private static void stroke(View canvas, float y) {
        SecondaryScreensTest.touch(canvas, MotionEvent.ACTION_DOWN, 5, y);
        SecondaryScreensTest.touch(canvas, MotionEvent.ACTION_MOVE, 15, y);
        SecondaryScreensTest.touch(canvas, MotionEvent.ACTION_UP, 25, y);
    }

    @Test
    public void everyToolAppliesAndDoneReturnsTheSlot() throws Exception {
        EditPhotoActivity activity = openOnGreenPhoto();
        useTool(activity, R.id.llPhotoEditCrop, () -> {
            tool(activity).getView().findViewById(R.id.imCropFlip).performClick();
            // Idling for a second lets the flip settle before done is pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        // Opened again, the crop shows the flip it was left with.
        useTool(activity, R.id.llPhotoEditCrop, () -> assertEquals(1, ((CropEditFragment) tool(activity)).captureState().flipHorizontal));
        useTool(activity, R.id.llPhotoEditFocus, () -> tool(activity).getView().findViewById(R.id.tvFocusCircle).performClick());
        useTool(activity, R.id.llPhotoEditBrush, () -> {
            View root = tool(activity).getView();
            ViewGroup preview = root.findViewById(R.id.flEditPreview);
            // The BrushCanvas is taken as the preview's last child.
            BrushCanvas canvas = (BrushCanvas) preview.getChildAt(preview.getChildCount() - 1);
            stroke(canvas, 5);
            stroke(canvas, 10);
            // A copy of the two strokes, taken before clear removes them.
            List<Brush> drawn = new ArrayList<>(canvas.getBrushes());
            root.findViewById(R.id.tvEditAction).performClick(); // clear
            root.findViewById(R.id.imEditRedo).performClick();
            root.findViewById(R.id.imEditRedo).performClick();
            assertEquals(drawn, canvas.getBrushes()); // redo brings cleared strokes back oldest first
            // Undo takes back the second restored stroke, which redo could bring back, until the
            // new stroke below.
            root.findViewById(R.id.imEditUndo).performClick();
            stroke(canvas, 15);
            assertFalse(root.findViewById(R.id.imEditRedo).isEnabled()); // a new stroke ends what redo could bring back
        });
        useTool(activity, R.id.llPhotoEditText, () -> {
            // No keyboard resizes the text box here, as with a hardware keyboard; Done still closes the editor.
            Dialog editor = ShadowDialog.getLatestDialog();
            ((EditText) editor.findViewById(R.id.edit_text)).setText("Hi");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Done in the text dialog must close it after the idle, even with no keyboard shown.
            editor.findViewById(R.id.tvDoneEditText).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(editor.isShowing());
        });
        useTool(activity, R.id.llPhotoEditSticker, () -> addSticker(activity));
        // The shown bitmap keeps the photo's width of 120, and its centre pixel must now carry the
        // sticker.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imImage)).getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertNotEquals(Color.GREEN, shown.getPixel(60, 40)); // the sticker sits in the middle

        // Done must return RESULT_OK with the slot number the editor was opened on.
        activity.findViewById(R.id.tvDoneEditPhoto).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("PHOTO_POSITION", -1));
    }

    @Test
    public void discardLeavesTheStoredEditAsItWas() throws Exception {
        EditPhotoActivity activity = openOnGreenPhoto();
        useTool(activity, R.id.llPhotoEditSticker, () -> addSticker(activity));
        // Back asks whether to discard; choosing discard must cancel the result and leave the
        // stored PNG green at its centre, without the sticker.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDiscardDialogDiscard).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        try (InputStream in = activity.openFileInput("editImage_2")) {
            assertEquals(Color.GREEN, BitmapFactory.decodeStream(in).getPixel(60, 40));
        }
    }
}
