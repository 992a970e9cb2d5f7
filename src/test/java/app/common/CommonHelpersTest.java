/*
 * Checks with Robolectric the app's shared helpers: AppUtils' tap-repeat window, time formatting
 * and edited-image files, LocaleManager's language rows, PrefsHelper's typed storage,
 * RotationDetector's reported angles, and MediaFileUtils' DCIM folders on Android 10. Tests that
 * depend on time move the paused main looper's clock with advance. The SDK test changes a static
 * field and restores it in finally, so later tests see the real level again.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import com.ralviria.slideshowmaker.makerslideshow.BaseApplication;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CommonHelpersTest {

    /**
     * Moves the main looper's clock on by ms and runs whatever falls due; the repeat-window
     * timings in the next test are reached only through this clock.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void rapidRepeatRefusesASecondTapInsideTheWindowOnly() {
        AppUtils.isRapidRepeat(); // whatever an earlier test left, the window is closed 600 ms on
        advance(600);
        // More than 600 ms after any earlier tap, the next tap is accepted and opens a new window.
        assertFalse(AppUtils.isRapidRepeat());
        advance(200);
        assertTrue(AppUtils.isDoubleClick()); // the editor's name shares the window
        advance(400); // 600 ms after the accepted tap; the refused one did not restart the window
        assertFalse(AppUtils.isRapidRepeat());
    }

    @Test
    public void chineseRowsNameTheirRegionAndLeadBackToTheirCodes() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> names = LocaleManager.getLanguageDisplayNames(ctx);
        Locale taiwan = new Locale("zh", "TW");
        // Row 17 is the Taiwan entry, labelled with the locale's name in its own language.
        assertEquals(taiwan.getDisplayName(taiwan), names.get(17));
        // The lookup runs from label back to a resource-qualifier style code; row 15 maps to
        // zh-rCN.
        assertEquals("zh-rTW", LocaleManager.findLanguageCode(names.get(17), ctx));
        assertEquals("zh-rCN", LocaleManager.findLanguageCode(names.get(15), ctx));
    }

    @Test
    public void timesAreFormattedAsMinutesAndSeconds() {
        assertEquals("00:00", AppUtils.formatTime(0));
        // 75,999 ms is truncated, not rounded, to 75 s, which shows as 01:15.
        assertEquals("01:15", AppUtils.formatTime(75_999));
        // formatDuration takes milliseconds as a string and adds an hours field: 3,725,000 ms = 1
        // h 2 min 5 s.
        assertEquals("1:02:05", AppUtils.formatDuration("3725000"));
    }

    /**
     * Native graphics mode gives bitmaps real pixels, so the colours read back can be compared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editedImagesAreReadBackUnderTheirIndex() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Bitmap red = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap blue = Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        AppUtils.saveEditBitmap(red, ctx, 2);   // the editor, before opening the photo editor
        AppUtils.saveEditedImage(blue, ctx, 3); // the photo editor, when it finishes
        // Each row pairs an index with the bitmap saved under it; both save methods write an app
        // file named editImage_ followed by the index.
        for (Object[] c : new Object[][] {{2, red}, {3, blue}}) {
            try (InputStream in = ctx.openFileInput("editImage_" + c[0])) {
                Bitmap read = BitmapFactory.decodeStream(in);
                Bitmap written = (Bitmap) c[1];
                assertEquals(written.getWidth(), read.getWidth());
                assertEquals(written.getHeight(), read.getHeight());
                // The sizes differ (6×4 against 3×5), so files written under swapped indices would
                // fail; pixel (1,1) checks the content.
                assertEquals(written.getPixel(1, 1), read.getPixel(1, 1));
            }
        }
    }

    @Test
    public void prefsReadBackByTypeAndUnderThe2NamesWithDefaultsWhenAbsent() {
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsHelper prefs = new PrefsHelper(null); // callers may have no context yet
        // Before anything is written, each getter returns the default it is given.
        assertTrue(prefs.getBoolean2(ctx, "B", true));
        assertEquals(7, prefs.getInt2(ctx, "I", 7));
        assertNull(prefs.getString2(ctx, "S", null));
        prefs.putBoolean(ctx, "B", false);
        prefs.putInt(ctx, "I", 3);
        // 5,000,000,000 exceeds the int range, so reading it back whole shows it is stored as a
        // long.
        prefs.putLong(ctx, "L", 5_000_000_000L);
        prefs.putFloat(ctx, "F", 0.75f);
        prefs.putString(ctx, "S", "8-11");
        // A second helper, built with a context, reads what the first one wrote, and the
        // 2-suffixed getters see the same values as the plain ones.
        PrefsHelper other = new PrefsHelper(ctx);
        assertFalse(other.getBoolean(ctx, "B", true));
        assertFalse(other.getBoolean2(ctx, "B", true));
        assertEquals(3, other.getInt(ctx, "I", 0));
        assertEquals(3, other.getInt2(ctx, "I", 0));
        assertEquals(5_000_000_000L, other.getLong(ctx, "L", 0));
        assertEquals(0.75f, other.getFloat(ctx, "F", 0), 0f);
        assertEquals(0.75f, other.getFloat2(ctx, "F", 0), 0f);
        assertEquals("8-11", other.getString(ctx, "S", null));
        assertEquals("8-11", other.getString2(ctx, "S", null));
    }

    /**
     * Builds a two-finger event with pointer 0 fixed at the origin and pointer 1 at (x1, y1), so
     * the line between the fingers points from the origin to (x1, y1).
     */
    private static MotionEvent twoFingers(int action, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] at = {{0, 0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        // The arguments are downTime, eventTime, action, pointer count, properties, coordinates,
        // metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void rotationIsTheTurnOfTheTwoFingerLineBetweenEvents() {
        List<Float> angles = new ArrayList<>();
        RotationDetector detector = new RotationDetector((d, angle) -> angles.add(angle));
        // ACTION_POINTER_DOWN with pointer index 1 packed into the action's index bits: the second
        // finger lands.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        detector.onTouchEvent(twoFingers(pointerDown, 100, 0));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 100));   // a clockwise quarter turn on screen
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -100, 1));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, -100, -1)); // across 180 degrees
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, -100, -1));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, -100));  // not tracked any more
        // Three moves while both fingers are tracked give three callbacks; the move after
        // POINTER_UP gives none.
        assertEquals(3, angles.size());
        // With y pointing down, the finger line goes from 0° at (100,0) to 90° at (0,100); the
        // result is reported as the old angle minus the new one, which is −90.
        assertEquals(-90f, angles.get(0), 0.01f);
        // (−100,1) lies at about 179.43°, so 90 − 179.43 = −89.43.
        assertEquals(-89.43f, angles.get(1), 0.01f);
        // (−100,−1) lies at about −179.43°; the raw difference of 358.85 is brought back by 360 to
        // −1.15, so crossing 180° reads as a small turn.
        assertEquals(-1.15f, angles.get(2), 0.01f);
    }

    /** On Android 10 the app's DCIM folders are real folders on the device's storage. */
    @Test
    @Config(application = BaseApplication.class) // MediaFileUtils reads the app's package name
    public void android10FoldersAreRealFoldersUnderDcim() {
        // The real level is kept so that finally can put it back.
        int sdk = Build.VERSION.SDK_INT;
        // Setting the static field through reflection makes the code take its Android 10 (Q)
        // branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            String dcim = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).getPath();
            // Both folders must exist as directories under external storage's DCIM; the path
            // serves as the failure message.
            for (File folder : new File[] {MediaFileUtils.getAppDcimFolder(), MediaFileUtils.getSlideshowImageDir()}) {
                assertTrue(folder.getPath(), folder.isDirectory() && folder.getPath().startsWith(dcim + "/"));
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
