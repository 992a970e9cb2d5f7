package com.ralviria.slideshowmaker.makerslideshow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralviria.slideshowmaker.makerslideshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Each tool opens over the photo and hands its result back; Done returns the slot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest {
    private static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5); // the tools are built and applied on worker threads
        }
        assertTrue(condition.getAsBoolean());
    }

    private static Fragment tool(EditPhotoActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flFragmentHolder);
    }

    private static void useTool(EditPhotoActivity activity, int option, Runnable action) throws Exception {
        SecondaryScreensTest.pastTapGuard(); // the app's rapid-repeat guard outlives each test
        activity.findViewById(option).performClick();
        waitFor(() -> tool(activity) != null && activity.findViewById(R.id.flFragmentHolder).getAlpha() == 1f);
        action.run();
        tool(activity).getView().findViewById(R.id.tvEditDone).performClick();
        waitFor(() -> tool(activity) == null);
    }

    @Test
    public void everyToolAppliesAndDoneReturnsTheSlot() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap green = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        new Canvas(green).drawColor(Color.GREEN);
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (OutputStream out = new FileOutputStream(photo)) { green.compress(Bitmap.CompressFormat.JPEG, 95, out); }
        try (OutputStream out = context.openFileOutput("editImage_2", 0)) { green.compress(Bitmap.CompressFormat.PNG, 100, out); }
        Intent intent = new Intent(context, EditPhotoActivity.class).putExtra("PHOTO_POSITION", 2)
                .putExtra("PHOTO_WITH", 120).putExtra("PHOTO_HEIGHT", 80).putExtra("PHOTO_DATA", photo.getPath());
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.llPhotoEditCrop).hasOnClickListeners());

        useTool(activity, R.id.llPhotoEditCrop, () -> { });
        useTool(activity, R.id.llPhotoEditFocus, () -> tool(activity).getView().findViewById(R.id.tvFocusCircle).performClick());
        useTool(activity, R.id.llPhotoEditBrush, () -> { });
        useTool(activity, R.id.llPhotoEditText, () -> { });
        useTool(activity, R.id.llPhotoEditSticker, () -> {
            RecyclerView pack = (RecyclerView) ((ViewPager) tool(activity).getView().findViewById(R.id.vpSticker)).getChildAt(0);
            pack.getChildAt(0).findViewById(R.id.imThumbSticker).performClick();
        });
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imImage)).getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertNotEquals(green.getPixel(60, 40), shown.getPixel(60, 40)); // the sticker sits in the middle

        activity.findViewById(R.id.tvDoneEditPhoto).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("PHOTO_POSITION", -1));
    }
}
