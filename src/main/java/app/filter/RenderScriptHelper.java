/*
 * Runs image passes through Android RenderScript: a 3D colour lookup table, a curve script, a
 * saturation script, a blur and a 3x3 sharpen convolution. One RenderScript context lives in a
 * static field; the first constructor creates it, and later instances share it. Each apply method
 * follows the same steps: create an output bitmap with the input's width, height and config, wrap
 * both bitmaps in allocations, run the script, copy the output allocation back into the bitmap,
 * then destroy the script and both allocations. createLutAllocation builds the cube that applyLut
 * consumes, and the caller destroys that cube.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.renderscript.Type;

import script.RsCurveFilter;
import script.RsSaturationFilter;

public class RenderScriptHelper {

    /**
     * Static, so one context serves every instance created afterwards.
     */
    private static RenderScript renderScript;

    public RenderScriptHelper(Context context) {
        if (renderScript == null) {
            // Create the RenderScript context
            renderScript = RenderScript.create(context);
        }
    }

    public void release() {
    }

    /**
     * Builds a 64x64x64 cube of RGBA bytes from a LUT image laid out as 64 square tiles of 64x64
     * pixels, eight tiles per row, as in a 512x512 image. The red loop picks the tile, blue picks
     * the row within it, and green picks the column.
     */
    synchronized public Allocation createLutAllocation(Bitmap lutBitmap) {
        // Create the 3D LUT allocation with 64 entries on each dimension of the cube.
        Type.Builder allocationBuilder = new Type.Builder(renderScript, Element.U8_4(renderScript));
        allocationBuilder.setX(64);
        allocationBuilder.setY(64);
        allocationBuilder.setZ(64);
        Allocation lutAllocation = Allocation.createTyped(renderScript, allocationBuilder.create());

        // Copy the lut pixel data from lut bitmap into a 3D cube
        int width = lutBitmap.getWidth();
        int height = lutBitmap.getHeight();
        int[] mPixels = new int[width * height];
        // Sized from the image; for a 512x512 image this is 262144 entries, exactly 64 * 64 * 64.
        int[] dataCube = new int[width * height];
        lutBitmap.getPixels(mPixels, 0, width, 0, 0, width, height);
        for (int red = 0; red < 64; red++) {
            for (int blue = 0; blue < 64; blue++) {
                for (int green = 0; green < 64; green++) {
                    try {
                        // Example: red 9, blue 2, green 5 with width 512 reads tile row 1, tile
                        // column 1, giving 32768 + 64 + 1024 + 5 = 33861. An index outside mPixels
                        // is caught and skipped, which leaves that cube entry zero.
                        int color = mPixels[(red / 8) * width * 64 + (red % 8) * 64 + blue * width + green];
                        // Swap the red and blue channels and force full alpha
                        dataCube[red * 64 * 64 + blue * 64 + green] = 255 << 24 | ((color & 0xff) << 16) | ((color >> 8 & 0xff) << 8) | ((color >> 16 & 0xff));
                    } catch (Exception e) {
                        continue;
                    }
                }
            }
        }
        try {
            lutAllocation.copyFromUnchecked(dataCube);
        } catch (Exception e) {
        }

        return lutAllocation;
    }

    public Bitmap applyLut(Bitmap backSide, Allocation lutAllocation) {
        // Create the output bitmap
        Bitmap scaledOut = Bitmap.createBitmap(backSide.getWidth(), backSide.getHeight(), backSide.getConfig());

        // Execute the RenderScript
        ScriptIntrinsic3DLUT scriptIntrinsic3DLUT = ScriptIntrinsic3DLUT.create(renderScript, Element.RGBA_8888(renderScript));
        Allocation mInAllocation = Allocation.createFromBitmap(renderScript, backSide);
        Allocation mOutAllocation = Allocation.createFromBitmap(renderScript, scaledOut);
        // The cube is attached before forEach runs. It is not destroyed here, because
        // applyLutResource reuses it for the whole batch and destroys it afterwards.
        scriptIntrinsic3DLUT.setLUT(lutAllocation);
        scriptIntrinsic3DLUT.forEach(mInAllocation, mOutAllocation);
        mOutAllocation.copyTo(scaledOut);

        // Clean up all scripts and allocations
        scriptIntrinsic3DLUT.destroy();
        mInAllocation.destroy();
        mOutAllocation.destroy();

        // Return the output bitmap
        return scaledOut;
    }


    public Bitmap applyCurves(Bitmap backSide, int[] curves) {
        // Create the output bitmap
        Bitmap scaledOut = Bitmap.createBitmap(backSide.getWidth(), backSide.getHeight(), backSide.getConfig());

        // Execute the RenderScript
        RsCurveFilter scriptCurves = new RsCurveFilter(renderScript);
        Allocation mInAllocation = Allocation.createFromBitmap(renderScript, backSide);
        Allocation mOutAllocation = Allocation.createFromBitmap(renderScript, scaledOut);
        // The curve table must be set on the script before apply reads it.
        scriptCurves.setCurves(curves);
        scriptCurves.apply(mInAllocation, mOutAllocation);
        mOutAllocation.copyTo(scaledOut);

        // Clean up all scripts and allocations
        scriptCurves.destroy();
        mInAllocation.destroy();
        mOutAllocation.destroy();

        // Return the output bitmap
        return scaledOut;
    }

    public Bitmap applySaturation(Bitmap backSide, float saturationRatio) {
        // Create the output bitmap
        Bitmap scaledOut = Bitmap.createBitmap(backSide.getWidth(), backSide.getHeight(), backSide.getConfig());

        // Execute the RenderScript
        RsSaturationFilter scriptSaturation = new RsSaturationFilter(renderScript);
        Allocation mInAllocation = Allocation.createFromBitmap(renderScript, backSide);
        Allocation mOutAllocation = Allocation.createFromBitmap(renderScript, scaledOut);
        scriptSaturation.setSaturation(saturationRatio);
        // Runs after the ratio is set and before apply.
        scriptSaturation.prepare();
        scriptSaturation.apply(mInAllocation, mOutAllocation);
        mOutAllocation.copyTo(scaledOut);

        // Clean up all scripts and allocations
        scriptSaturation.destroy();
        mInAllocation.destroy();
        mOutAllocation.destroy();

        // Return the output bitmap
        return scaledOut;
    }

    public Bitmap applyBlur(Bitmap backSide, float radius) {
        // Create the output bitmap
        Bitmap scaledOut = Bitmap.createBitmap(backSide.getWidth(), backSide.getHeight(), backSide.getConfig());

        // Execute the RenderScript
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation mInAllocation = Allocation.createFromBitmap(renderScript, backSide);
        Allocation mOutAllocation = Allocation.createFromBitmap(renderScript, scaledOut);
        // ScriptIntrinsicBlur accepts radii above 0 up to 25; case 10 passes 1.2.
        scriptIntrinsicBlur.setRadius(radius);
        scriptIntrinsicBlur.setInput(mInAllocation);
        // Blur and convolve take their input through setInput and write through forEach(out),
        // unlike the LUT script's forEach(in, out).
        scriptIntrinsicBlur.forEach(mOutAllocation);
        mOutAllocation.copyTo(scaledOut);

        //Clean up all scripts and allocations
        scriptIntrinsicBlur.destroy();
        mInAllocation.destroy();
        mOutAllocation.destroy();

        // Return the output bitmap
        return scaledOut;
    }

    public Bitmap applySharpen(Bitmap backSide, float radius) {
        //Standard sharpen coefficients
        float value = -radius;
        // The weights sum to 1 for any radius, which keeps overall brightness. With 0.15 the
        // centre is 2.2 and the eight neighbours are -0.15 each: 2.2 - 1.2 = 1.
        float[] coefficients = {value, value, value, value, 1.0F + radius * 8, value, value, value, value};

        // Create the output bitmap
        Bitmap scaledOut = Bitmap.createBitmap(backSide.getWidth(), backSide.getHeight(), backSide.getConfig());

        // Execute the RenderScript
        ScriptIntrinsicConvolve3x3 scriptIntrinsicConvolve3x3 = ScriptIntrinsicConvolve3x3.create(renderScript, Element.U8_4(renderScript));
        Allocation mInAllocation = Allocation.createFromBitmap(renderScript, backSide);
        Allocation mOutAllocation = Allocation.createFromBitmap(renderScript, scaledOut);
        scriptIntrinsicConvolve3x3.setCoefficients(coefficients);
        scriptIntrinsicConvolve3x3.setInput(mInAllocation);
        scriptIntrinsicConvolve3x3.forEach(mOutAllocation);
        mOutAllocation.copyTo(scaledOut);

        //Clean up all scripts and allocations
        scriptIntrinsicConvolve3x3.destroy();
        mInAllocation.destroy();
        mOutAllocation.destroy();

        // Return the output bitmap
        return scaledOut;
    }
}
