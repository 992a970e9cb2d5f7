/*
 * Applies a numbered photo filter to one bitmap or to a batch of bitmaps. applyFilterToAll
 * allocates the shared results array and then runs one to three private passes chosen by the
 * filter id. Each pass writes results[i] for input i, and a later pass in the same case often
 * takes results as its input, so the passes must run in the order written. applyFilter wraps a
 * single bitmap in an array and can mix the filtered output back with the original by a strength
 * factor. LUT, curve, blur, sharpen and saturation work goes through RenderScriptHelper; blending,
 * grayscale and vignette go through FilterUtils.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.renderscript.Allocation;

import app.common.BitmapLoader;

import com.ralviria.slideshowmaker.makerslideshow.R;

public class LutFilterProcessor {

    /**
     * Runs the RenderScript passes; release forwards to it.
     */
    private final RenderScriptHelper lutProcessor;
    /**
     * Decodes the LUT, curve and overlay images from drawable resources.
     */
    private final BitmapLoader bitmapLoader;

    public LutFilterProcessor(Context context) {
        lutProcessor = new RenderScriptHelper(context);
        bitmapLoader = new BitmapLoader(context);
    }

    // Output of the current filter pass, one bitmap per input bitmap
    private Bitmap[] results;

    /**
     * Decodes the LUT image once and turns it into one allocation that is reused for every bitmap
     * in the batch. At the first null or zero-sized input it returns at once, so that slot and
     * every later slot of results stay null.
     */
    private void applyLutResource(Bitmap[] bitmaps, int id) {
        Bitmap bitmap = bitmapLoader.decodeResource(id);
        Allocation allocation = lutProcessor.createLutAllocation(bitmap);
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] == null || bitmaps[i].getWidth() == 0 || bitmaps[i].getHeight() == 0) {
                return;
            }
            results[i] = lutProcessor.applyLut(bitmaps[i], allocation);
        }

        // Clean up bitmap
        bitmap.recycle();
        allocation.destroy();
    }

    private void applyGrayscale(Bitmap[] bitmaps) {
        for (int i = 0; i < bitmaps.length; i++)
            results[i] = FilterUtils.toGrayscale(bitmaps[i]);
    }


    /**
     * Decodes one overlay image and scales it to the first bitmap's size only. That single overlay
     * is then blended onto every bitmap in the batch, so bitmaps of a different size get an
     * overlay sized for the first.
     */
    private void blendWithResource(Bitmap[] backSide, int overlayId, Mode blendMode, float alpha) {
        // Load overlay image from resources
        Bitmap[] overlaySide;
        Bitmap overlayBitmap = bitmapLoader.decodeResource(overlayId);

        overlaySide = new Bitmap[1];
        // Resize overlay bitmap directly to match the dimensions of the base bitmap
        if (backSide[0].getWidth() != overlayBitmap.getWidth() || backSide[0].getHeight() != overlayBitmap.getHeight()) {
            Bitmap resizedOverlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, backSide[0].getWidth(), backSide[0].getHeight(), true);
            // createScaledBitmap can hand back the same object when no scaling happens, so the
            // original is recycled only when a new copy was made.
            if (resizedOverlayBitmap != overlayBitmap) {
                overlayBitmap.recycle();
            }
            overlaySide[0] = resizedOverlayBitmap;
        } else {
            overlaySide[0] = overlayBitmap;
        }

        // Apply the blend to all images
        blendWithBitmaps(backSide, overlaySide, blendMode, alpha);

        //clean up temp buffer
        overlaySide[0].recycle();
    }


    /**
     * Cycles through the overlays. With three backs and one overlay, every back uses overlay 0;
     * with equal lengths, back i pairs with overlay i. When results is passed as overlaySide, as
     * in cases 4, 8 and 11, slot i is read before it is overwritten because the overlay index
     * always equals i there.
     */
    private void blendWithBitmaps(Bitmap[] backSide, Bitmap[] overlaySide, Mode blendMode, float alpha) {
        int overLayIndex = 0;
        for (int i = 0; i < backSide.length; i++) {
            results[i] = FilterUtils.blend(backSide[i], overlaySide[overLayIndex], blendMode, alpha);
            overLayIndex++;
            if (overLayIndex == overlaySide.length)
                overLayIndex = 0;
        }

    }

    private void applyBlur(Bitmap[] bitmaps, float radius) {
        for (int i = 0; i < bitmaps.length; i++) {
            results[i] = lutProcessor.applyBlur(bitmaps[i], radius);
        }
    }

    /**
     * Reads a curve image into one flat table of four 256-entry channel blocks: alpha at 0..255,
     * red at 256..511, green at 512..767 and blue at 768..1023. Each pixel supplies one entry per
     * block, so the image must hold at most 256 pixels, or the blue write passes index 1023 and
     * throws.
     */
    private void applyChannelCurves(Bitmap[] bitmaps, int id) {
        //Load curves data from resources
        Bitmap curves = bitmapLoader.decodeResource(id);
        final int width = curves.getWidth();
        final int height = curves.getHeight();

        //Convert to color curves int array.
        int[] float3DCurves = new int[256 * 4];
        int[] mPixels = new int[width * height];
        curves.getPixels(mPixels, 0, width, 0, 0, width, height);
        for (int x = 0; x < mPixels.length; x++) {
            final int color = mPixels[x];
            // Extract the RGB values from the color.
            final int A = Color.alpha(color);
            final int R = Color.red(color);
            final int G = Color.green(color);
            final int B = Color.blue(color);
            // Example: pixel 10 fills indices 10, 266, 522 and 778.
            float3DCurves[x] = A;
            float3DCurves[x + 256] = R;
            float3DCurves[x + 512] = G;
            float3DCurves[x + 768] = B;
        }

        // The same table is applied to every bitmap in the batch.
        for (int i = 0; i < bitmaps.length; i++) {
            results[i] = lutProcessor.applyCurves(bitmaps[i], float3DCurves);
        }
        // Clean up bitmap
        curves.recycle();
    }

    private void applySoftOverlay(Bitmap[] bitmaps) {
        //Create overlay bitmap base on backside width, height.
        Bitmap softOverlayBitmap = FilterUtils.createSoftOverlay(false, bitmaps[0].getWidth() / 2, bitmaps[0].getHeight() / 2);
        // The overlay is generated at half the first bitmap's width and height, then scaled up to
        // full size here. createScaledBitmap may return the same object, hence the identity check
        // before recycling.
        Bitmap softOverlay = Bitmap.createScaledBitmap(softOverlayBitmap, bitmaps[0].getWidth(), bitmaps[0].getHeight(), true);
        if (softOverlayBitmap != softOverlay) {
            softOverlayBitmap.recycle();
        }

        //process blend
        for (int i = 0; i < bitmaps.length; i++) {
            // Every bitmap is blended with the one overlay in OVERLAY mode at alpha 0.2.
            results[i] = FilterUtils.blend(bitmaps[i], softOverlay, Mode.OVERLAY, 0.2f);
        }

        //clean up temp buffer
        softOverlay.recycle();
    }

    private void applySharpen(Bitmap[] bitmaps, float value) {
        for (int i = 0; i < bitmaps.length; i++) {
            results[i] = lutProcessor.applySharpen(bitmaps[i], value);
        }
    }

    private void applySaturation(Bitmap[] bitmaps, float value) {
        for (int i = 0; i < bitmaps.length; i++) {
            results[i] = lutProcessor.applySaturation(bitmaps[i], value);
        }
    }

    private void applyVignette(Bitmap[] bitmaps, float intensity) {
        for (int i = 0; i < bitmaps.length; i++) {
            results[i] = FilterUtils.vignette(bitmaps[i], intensity);
        }
    }

    /**
     * RenderScriptHelper.release has an empty body, and the static RenderScript context is not
     * torn down here.
     */
    public void release() {
        lutProcessor.release();
    }

    /**
     * filterId 0 returns the input untouched, and a filterPower of 1 or more returns the full
     * filter output. Below 1, the original and the filtered bitmap go to FilterUtils.blend with no
     * mode, the filtered result as the overlay and filterPower as the alpha; for example, 0.4
     * passes alpha 0.4.
     */
    public Bitmap applyFilter(int filterId, int id, Bitmap currentBitmap, float filterPower) {
        if (filterId == 0)
            return currentBitmap;
        Bitmap[] backSide = new Bitmap[]{currentBitmap};
        Bitmap result = applyFilterToAll(filterId, id, backSide)[0];
        if (filterPower >= 1f) {
            return result;
        }

        Bitmap blendedBitmap = FilterUtils.blend(currentBitmap, result, null, filterPower);
        //clean up temp buffer
        if (result != blendedBitmap && result != currentBitmap) {
            result.recycle();
            currentBitmap.recycle();
        }
        return blendedBitmap;
    }

    /**
     * Each call replaces results with a fresh array the length of backSides, so an instance holds
     * only one pass chain at a time.
     */
    public Bitmap[] applyFilterToAll(int filterId, int id, Bitmap[] backSides) {
        results = new Bitmap[backSides.length];
        switch (filterId) {
            case 1:
                applyLutResource(backSides, R.drawable.lut_fuji_etarna_250_kodak_2395);
                break;
            case 2:
                applyLutResource(backSides, R.drawable.lut_fuji_etarna_250_fuji_3510);
                break;
            case 3:
                applyLutResource(backSides, R.drawable.lut_soft_warming_look);
                break;
            case 4:
                applyChannelCurves(backSides, R.drawable.grad_black_white);
                // The curve output is blended back over the untouched originals at half alpha;
                // cases 8 and 11 follow the same two-step pattern with other modes and alphas.
                blendWithBitmaps(backSides, results, Mode.OVERLAY, 0.5f);
                break;
            case 5:
                applyLutResource(backSides, R.drawable.lut_vintage);
                // The vignette reads the LUT output and overwrites the same slots.
                applyVignette(results, 0.3f);
                break;

            case 6:
                applyLutResource(backSides, R.drawable.lut_crisp_winter);
                break;

            case 7:
                applyLutResource(backSides, R.drawable.lut_deluts_armchair);
                break;

            case 8:
                applyChannelCurves(backSides, R.drawable.grad_white_ton);
                blendWithBitmaps(backSides, results, Mode.SCREEN, 0.5f);
                break;

            case 9:
                applyChannelCurves(backSides, R.drawable.grad_black_white);
                break;

            case 10:
                // Three chained passes: a soft overlay, then a blur of radius 1.2 on that output,
                // then grayscale on the blurred output.
                applySoftOverlay(backSides);
                applyBlur(results, 1.2f);
                applyGrayscale(results);
                break;

            case 11:
                applyChannelCurves(backSides, R.drawable.grad_fashion);
                blendWithBitmaps(backSides, results, Mode.OVERLAY, 0.6f);
                break;

            case 12:
                applyLutResource(backSides, R.drawable.lut_late_sunset);
                break;
            case 13:
                applySaturation(backSides, 50F);
                break;

            case 14:
                applyLutResource(backSides, R.drawable.lut_fuji_neopan_1600);
                applySharpen(results, 0.15f);
                break;

            case 15:
                applyLutResource(backSides, R.drawable.lut_face_and_color_correction);
                break;

            case 16:
                applyLutResource(backSides, R.drawable.lut_light_and_dark);
                break;

            case 17:
                applyLutResource(backSides, R.drawable.lut_bright_white);
                applySharpen(results, 0.15f);
                break;

            case 18:
                applyLutResource(backSides, R.drawable.lut_splittone);
                break;

            case 19:
                applyLutResource(backSides, R.drawable.lut_sepiatone);
                break;

            case 20:
                blendWithResource(backSides, R.drawable.blend_mid_gen_color, Mode.OVERLAY, 0.4f);
                break;

            case 21:
                blendWithResource(backSides, R.drawable.blend_color_spreed, Mode.SCREEN, 0.5f);
                break;

            case 22:
                blendWithResource(backSides, R.drawable.blend_huecolor1, Mode.OVERLAY, 0.5f);
                break;

            case 23:
                blendWithResource(backSides, R.drawable.blend_huecolor2, Mode.OVERLAY, 0.5f);
                break;

            case 24:
                applyChannelCurves(backSides, R.drawable.grad_duotone_3);
                break;

            default:
                // Ids outside 1..24 return the caller's own array rather than a copy.
                results = backSides;
                break;
        }
        return results;
    }
}
