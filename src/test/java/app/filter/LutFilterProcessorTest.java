/*
 * Checks LutFilterProcessor.applyFilter on small solid-colour bitmaps. Filter 0 hands back the
 * input unchanged. At half intensity, filters 20-23 land halfway between the photo and the full
 * effect. Each of filters 1-24 changes the colour, and a few tables are checked for the colour
 * direction their names imply.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The LUT, curve, blur and sharpen filters run on RenderScript (the harness's HostRenderScript);
 * the overlay-blend filters (20-23) and the intensity mix run on the Canvas.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LutFilterProcessorTest {

    /**
     * Every pixel has the same colour, so reading the centre pixel (4, 4) stands for the whole
     * result.
     */
    private static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 100, 50));
        return b;
    }

    @Test
    public void noFilterKeepsTheBitmapAndIntensityMixesTheFilteredLookIn() {
        LutFilterProcessor processor = new LutFilterProcessor(RuntimeEnvironment.getApplication());
        Bitmap original = photo();
        // Filter 0 must return the very same object, not a copy.
        assertSame(original, processor.applyFilter(0, 0, original, 0.5f));

        for (int filter = 20; filter <= 23; filter++) {
            int full = processor.applyFilter(filter, 0, photo(), 1f).getPixel(4, 4);
            int half = processor.applyFilter(filter, 0, photo(), 0.5f).getPixel(4, 4);
            assertNotEquals(original.getPixel(4, 4), full);
            // Each channel at 0.5 should be the mean of the original and full-strength values,
            // within 2 for rounding; for example, red 200 with a full-strength red of 100 should
            // give about 150.
            assertEquals((200 + Color.red(full)) / 2f, Color.red(half), 2);
            assertEquals((100 + Color.green(full)) / 2f, Color.green(half), 2);
            assertEquals((50 + Color.blue(full)) / 2f, Color.blue(half), 2);
        }
    }

    private static int filtered(LutFilterProcessor processor, int filter, int color) {
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return processor.applyFilter(filter, 0, b, 1f).getPixel(4, 4);
    }

    /** Every filter changes the photo, and the tables give what their names say. */
    @Test
    public void eachFilterGivesTheLookItsTableIsNamedFor() {
        LutFilterProcessor processor = new LutFilterProcessor(RuntimeEnvironment.getApplication());
        int orange = Color.rgb(200, 100, 50), grey = Color.rgb(128, 128, 128);
        for (int filter = 1; filter <= 24; filter++) {
            assertNotEquals("filter " + filter, orange, filtered(processor, filter, orange));
        }
        // A blue-heavy input of (30, 60, 220) must come out with red above green above blue, the
        // order of sepia tones.
        int sepia = filtered(processor, 19, Color.rgb(30, 60, 220));
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
        for (int blackWhite : new int[] {9, 14}) { // B&W, Neopan 1600
            int c = filtered(processor, blackWhite, orange);
            // Equal channels mean grey, so these two tables must drop all colour.
            assertTrue(Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c));
        }
        // On neutral grey, filter 6 must lean blue and filter 12 must lean red.
        int winter = filtered(processor, 6, grey), sunset = filtered(processor, 12, grey);
        assertTrue(Color.blue(winter) > Color.red(winter) && Color.red(sunset) > Color.blue(sunset));
    }
}
