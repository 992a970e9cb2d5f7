/*
 * Checks two photo-editing paths on real pixels under Robolectric. The crop test writes a JPEG
 * whose EXIF turns it 90 degrees and maps an upright rectangle back to stored pixels. It then
 * decodes regions with and without flip. The focus test runs applyFocusEffect on one-pixel
 * stripes, where any blur shows.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import androidx.exifinterface.media.ExifInterface;

import com.ralviria.slideshowmaker.makerslideshow.photoediting.crop.ImageCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.common.BitmapLoader;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditToolsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The thresholds are loose because JPEG, even at quality 100, still shifts colours a little.
     */
    private static boolean isBlue(int color) {
        return Color.blue(color) > 200 && Color.red(color) < 60;
    }

    private static boolean isRed(int color) {
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    @Test
    public void cropOfATurnedPhotoIsCutFromItsStoredPixelsAndKeepsItsFlip() throws Exception {
        // Stored 40x20, red above blue; EXIF turns it upright to 20x40, blue left of red.
        Bitmap stored = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(stored);
        canvas.drawColor(Color.RED);
        // Clipping to rows 10 to 19 makes the second fill paint only the bottom half blue.
        canvas.clipRect(0, 10, 40, 20);
        canvas.drawColor(Color.BLUE);
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            stored.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // The upright left half is the stored bottom half.
        Rect source = BitmapLoader.transformRect(new Rect(0, 0, 10, 40), new Rect(0, 0, 20, 40), photo.getPath());
        assertEquals(new Rect(0, 10, 40, 20), source);
        Bitmap leftHalf = ImageCropView.decodeRotatedRegion(photo.getPath(), source, 0f, 0, null, 10, 40);
        assertTrue(isBlue(leftHalf.getPixel(5, 20)));

        // Flip state 1 mirrors the crop left to right.
        Bitmap flipped = ImageCropView.decodeRotatedRegion(photo.getPath(), new Rect(0, 0, 40, 20), 0f, 1, null, 20, 40);
        assertTrue(isRed(flipped.getPixel(3, 20)));
        assertTrue(isBlue(flipped.getPixel(16, 20)));
    }

    @Test
    public void focusBlursOnlyOutsideItsArea() {
        Bitmap stripes = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Columns alternate black and white one pixel wide, so any blur pulls a pixel toward grey.
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) stripes.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
        String[] none = new String[FocusEditFragment.FocusOption.values().length];
        // With every option left null, the same bitmap instance comes back.
        assertSame(stripes, FocusEditFragment.applyFocusEffect(stripes, context, none));

        // A circle of radius 10 round the centre.
        String[] circle = {"1", "0.25", "0.25", "0.75", "0.75", "0"};
        Bitmap focused = FocusEditFragment.applyFocusEffect(stripes, context, circle);
        // x = 20 is black and x = 21 is white; both staying unchanged shows that nothing inside
        // the circle was blurred.
        assertEquals(stripes.getPixel(20, 20), focused.getPixel(20, 20));
        assertEquals(stripes.getPixel(21, 20), focused.getPixel(21, 20));
        int corner = Color.red(focused.getPixel(3, 3));
        // The corner (3, 3) lies outside the circle, and a red value strictly between 40 and 215
        // means black and white were mixed there.
        assertTrue("corner " + corner, corner > 40 && corner < 215);
    }
}
