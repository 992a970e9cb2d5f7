package script;

import android.renderscript.Allocation;
import android.renderscript.RenderScript;

/**
 * Gradient-map curves over RGBA_8888 allocations, in plain Java (a Maven build has no RenderScript
 * compiler). Each pixel's luminance picks entry 0..255 of the red, green and blue curves; alpha is
 * kept.
 */
public class RsCurveFilter {

    private int[] curves = new int[256 * 4];

    public RsCurveFilter(RenderScript rs) {
    }

    /**
     * 1024 values: alpha, red, green and blue curves of 256 entries each.
     */
    public void setCurves(int[] curves) {
        this.curves = curves;
    }

    public void apply(Allocation in, Allocation out) {
        byte[] pixels = new byte[in.getBytesSize()];
        in.copyTo(pixels);
        for (int i = 0; i + 3 < pixels.length; i += 4) {
            int lum = (299 * (pixels[i] & 0xff) + 587 * (pixels[i + 1] & 0xff) + 114 * (pixels[i + 2] & 0xff)) / 1000;
            pixels[i] = (byte) curves[256 + lum];
            pixels[i + 1] = (byte) curves[512 + lum];
            pixels[i + 2] = (byte) curves[768 + lum];
        }
        out.copyFrom(pixels);
    }

    public void destroy() {
    }
}
