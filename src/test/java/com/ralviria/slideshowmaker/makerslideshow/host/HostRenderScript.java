/*
 * Stands in for the native RenderScript calls with maps of objects keyed by ids from one counter.
 * A type records dimensions. An allocation built from a type or a bitmap becomes a Buffer of RGBA
 * bytes. An intrinsic records its kind and the variables set on it. rsnScriptForEach reads those
 * variables to find its allocations and runs the matching Java loop (3D LUT, Gaussian blur or 3x3
 * convolution) into the output buffer, which then writes itself back to its bitmap when that
 * bitmap is mutable. Every entry point is synchronized on the shadow, so the maps and the counter
 * change under one lock.
 */
package com.ralviria.slideshowmaker.makerslideshow.host;

import android.graphics.Bitmap;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowRenderScript;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * RenderScript as a device runs it, for the RGBA_8888 allocations and the three intrinsics the app
 * uses (3D LUT, blur, 3x3 convolve): Robolectric's own shadow creates the objects but moves no
 * data. Allocations live here as RGBA bytes; one made over a bitmap reads and writes that bitmap.
 */
@Implements(RenderScript.class)
public class HostRenderScript extends ShadowRenderScript {
    /**
     * These are the intrinsic kinds that rsnScriptIntrinsicCreate records and rsnScriptForEach
     * switches on; any other kind makes forEach throw.
     */
    private static final int CONVOLVE_3X3 = 1, BLUR = 5, LUT_3D = 8;

    /**
     * One allocation holds width x height x depth cells of four bytes in R, G, B, A order, row
     * after row and slice after slice, plus the bitmap it mirrors when it is bitmap-backed.
     */
    private static final class Buffer {
        final int width, height, depth;
        final byte[] data;
        final Bitmap bitmap;

        Buffer(int[] dims, Bitmap bitmap) {
            width = dims[0];
            height = dims[1];
            depth = dims[2];
            // At four bytes per cell, a 17x17x17 cube takes 19652 bytes and a 160x120 image 76800.
            data = new byte[width * height * depth * 4];
            this.bitmap = bitmap;
            if (bitmap != null) {
                // A bitmap-backed allocation starts out holding the bitmap's current pixels.
                fromBitmap(bitmap);
            }
        }

        /**
         * Unpacks each ARGB int into R, G, B, A bytes, so 0x80FF2010 becomes FF, 20, 10, 80; only
         * the first width x height cells are filled.
         */
        void fromBitmap(Bitmap source) {
            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                data[i * 4] = (byte) (pixels[i] >> 16);
                data[i * 4 + 1] = (byte) (pixels[i] >> 8);
                data[i * 4 + 2] = (byte) pixels[i];
                data[i * 4 + 3] = (byte) (pixels[i] >>> 24);
            }
        }

        void toBitmap(Bitmap target) {
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                // Repacks as ARGB, and & 0xff undoes Java's signed bytes so that byte 0x80 gives
                // 128 instead of sign bits spread over the high bits.
                pixels[i] = (data[i * 4 + 3] & 0xff) << 24 | (data[i * 4] & 0xff) << 16 | (data[i * 4 + 1] & 0xff) << 8 | (data[i * 4 + 2] & 0xff);
            }
            target.setPixels(pixels, 0, width, 0, 0, width, height);
        }

        /** The current bytes: a bitmap-backed allocation sees its bitmap as it is now. */
        byte[] read() {
            if (bitmap != null) {
                fromBitmap(bitmap);
            }
            return data;
        }

        void written() {
            // Only a mutable bitmap is written back, since Bitmap.setPixels throws on an immutable
            // one; over an immutable bitmap the result stays in data alone.
            if (bitmap != null && bitmap.isMutable()) {
                toBitmap(bitmap);
            }
        }

        /**
         * Reads one channel with x and y clamped to the edge, so x = -1 reads column 0 and x =
         * width reads the last column; blur and convolve rely on this at the borders. Only slice 0
         * is addressed.
         */
        int at(int x, int y, int c) {
            x = Math.max(0, Math.min(width - 1, x));
            y = Math.max(0, Math.min(height - 1, y));
            return data[(y * width + x) * 4 + c] & 0xff;
        }
    }

    /**
     * One counter serves types, allocations and intrinsics, so an id names at most one object and
     * rsnObjDestroy can remove it from every map.
     */
    private long nextId = 1000;
    /**
     * Maps a type id to {x, y, z}.
     */
    private final Map<Long, int[]> types = new HashMap<>();
    private final Map<Long, Buffer> buffers = new HashMap<>();
    /**
     * Maps an intrinsic id to its kind.
     */
    private final Map<Long, Integer> intrinsics = new HashMap<>();
    /**
     * Maps an intrinsic id to its variables by slot: allocation ids as Long, a radius as Float,
     * raw bytes for vectors.
     */
    private final Map<Long, Map<Integer, Object>> vars = new HashMap<>();

    @Implementation
    protected synchronized long rsnTypeCreate(long con, long eid, int x, int y, int z, boolean mips, boolean faces, int yuv) {
        // Missing dimensions count as one, so a 1D type with x = 256 becomes {256, 1, 1} and its
        // buffer holds 256 cells.
        types.put(nextId, new int[] {x, Math.max(y, 1), Math.max(z, 1)});
        return nextId++;
    }

    @Implementation
    protected synchronized long rsnAllocationCreateTyped(long con, long type, int mip, int usage, long pointer) {
        // Size comes from the type made earlier; the bytes start at zero and no bitmap is
        // attached.
        buffers.put(nextId, new Buffer(types.get(type), null));
        return nextId++;
    }

    @Implementation
    protected synchronized long rsnAllocationCreateFromBitmap(long con, long type, int mip, Bitmap bitmap, int usage) {
        // This takes a snapshot of the bitmap: because the Buffer keeps no bitmap, later changes
        // to it are not seen and results are not written back to it.
        buffers.put(nextId, new Buffer(new int[] {bitmap.getWidth(), bitmap.getHeight(), 1}, null));
        buffers.get(nextId).fromBitmap(bitmap);
        return nextId++;
    }

    @Implementation
    protected synchronized long rsnAllocationCreateBitmapBackedAllocation(long con, long type, int mip, Bitmap bitmap, int usage) {
        // Unlike the snapshot above, this buffer keeps the bitmap, so each read picks up its
        // current pixels and each write reaches it if it is mutable.
        buffers.put(nextId, new Buffer(new int[] {bitmap.getWidth(), bitmap.getHeight(), 1}, bitmap));
        return nextId++;
    }

    @Implementation
    protected synchronized void rsnAllocationCopyToBitmap(long con, long alloc, Bitmap bitmap) {
        Buffer buffer = buffers.get(alloc);
        // Refreshes a bitmap-backed buffer from its own bitmap first, so the copy matches what
        // that bitmap holds now.
        buffer.read();
        buffer.toBitmap(bitmap);
    }

    @Implementation
    protected synchronized void rsnAllocationRead(long con, long id, Object d, int dt, int mSize, boolean usePadding) {
        byte[] data = buffers.get(id).read();
        // Copies as many bytes as both arrays hold, so a short destination gets the leading cells
        // and a longer one keeps its tail.
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).get((byte[]) d, 0, Math.min(data.length, ((byte[]) d).length));
    }

    /**
     * Fills the buffer from its first byte. An int[] is stored little-endian, so the int
     * 0x11223344 lands as bytes 44, 33, 22, 11. The copy stops at whichever of source and buffer
     * is shorter, and a bitmap-backed buffer then pushes the result to its bitmap.
     */
    private void write(long id, Object d) {
        Buffer buffer = buffers.get(id);
        ByteBuffer bytes = ByteBuffer.wrap(buffer.data).order(ByteOrder.LITTLE_ENDIAN);
        if (d instanceof int[]) {
            bytes.asIntBuffer().put((int[]) d, 0, Math.min(((int[]) d).length, buffer.data.length / 4));
        } else {
            bytes.put((byte[]) d, 0, Math.min(((byte[]) d).length, buffer.data.length));
        }
        buffer.written();
    }

    @Implementation
    protected synchronized void rsnAllocationData2D(long con, long id, int xoff, int yoff, int mip, int face, int w, int h,
            Object d, int sizeBytes, int dt, int mSize, boolean usePadding) {
        write(id, d);
    }

    @Implementation
    protected synchronized void rsnAllocationData3D(long con, long id, int xoff, int yoff, int zoff, int mip, int w, int h,
            int depth, Object d, int sizeBytes, int dt, int mSize, boolean usePadding) {
        write(id, d);
    }

    @Implementation
    protected synchronized long rsnScriptIntrinsicCreate(long con, int id, long eid) {
        intrinsics.put(nextId, id);
        vars.put(nextId, new HashMap<>());
        return nextId++;
    }

    @Implementation
    protected synchronized void rsnScriptSetVarObj(long con, long id, int slot, long val) {
        // The value is an allocation id, boxed as Long so forEach can look it up in buffers.
        vars.get(id).put(slot, val);
    }

    @Implementation
    protected synchronized void rsnScriptSetVarF(long con, long id, int slot, float val) {
        vars.get(id).put(slot, val);
    }

    @Implementation
    protected synchronized void rsnScriptSetVarV(long con, long id, int slot, byte[] val) {
        // Cloned so later changes to the caller's array cannot alter the stored coefficients.
        vars.get(id).put(slot, val.clone());
    }

    @Implementation
    protected synchronized void rsnObjDestroy(long con, long id) {
        // An id lives in at most one of these maps, so removing it from all of them touches only
        // its own entry.
        buffers.remove(id);
        intrinsics.remove(id);
        vars.remove(id);
        types.remove(id);
    }

    @Implementation
    protected synchronized void rsnScriptForEach(long con, long id, int slot, long[] ains, long aout, byte[] params, int[] limits) {
        Map<Integer, Object> var = vars.get(id);
        Buffer out = buffers.get(aout);
        switch (intrinsics.get(id)) {
            case LUT_3D:
                // For the LUT, the input comes from ains[0] and the cube from slot 0.
                lut(buffers.get(ains[0]), buffers.get((Long) var.get(0)), out);
                break;
            case BLUR:
                // For blur, the radius is in slot 0 and the input allocation in slot 1; ains is
                // not read.
                blur(buffers.get((Long) var.get(1)), (Float) var.get(0), out);
                break;
            case CONVOLVE_3X3:
                float[] k = new float[9];
                // Slot 0 holds nine floats as 36 little-endian bytes, read into k in order.
                ByteBuffer.wrap((byte[]) var.get(0)).order(ByteOrder.LITTLE_ENDIAN).asFloatBuffer().get(k);
                convolve(buffers.get((Long) var.get(1)), k, out);
                break;
            default:
                throw new UnsupportedOperationException("intrinsic " + intrinsics.get(id));
        }
        // Pushes the result to a mutable backing bitmap once per pass.
        out.written();
    }

    /** Each pixel's red, green and blue pick a point in the cube (x, y, z), trilinearly blended. */
    private static void lut(Buffer in, Buffer cube, Buffer out) {
        // Reading the input refreshes it from its bitmap; the cube is laid out with x fastest,
        // then y, then z, as index below expects.
        byte[] src = in.read(), table = cube.read();
        for (int i = 0; i + 3 < src.length; i += 4) {
            float[] p = new float[3];
            int[] lo = new int[3];
            int[] dims = {cube.width, cube.height, cube.depth};
            for (int c = 0; c < 3; c++) {
                // Maps 0..255 onto 0..dims-1 and keeps lo at most dims-2 so lo+1 stays inside. For
                // a 17-wide cube, red 255 gives p 16, lo 15 and fraction 1, so the upper corner
                // takes all the weight.
                p[c] = (src[i + c] & 0xff) * (dims[c] - 1) / 255f;
                lo[c] = Math.min((int) p[c], dims[c] - 2);
                p[c] -= lo[c];
            }
            for (int c = 0; c < 3; c++) {
                float v = 0;
                for (int corner = 0; corner < 8; corner++) {
                    // The corner bits pick the low or high neighbour on each axis; the eight
                    // weights are products of fractions and sum to 1.
                    int dx = corner & 1, dy = corner >> 1 & 1, dz = corner >> 2;
                    float w = (dx == 1 ? p[0] : 1 - p[0]) * (dy == 1 ? p[1] : 1 - p[1]) * (dz == 1 ? p[2] : 1 - p[2]);
                    int index = ((lo[2] + dz) * cube.height + lo[1] + dy) * cube.width + lo[0] + dx;
                    v += w * (table[index * 4 + c] & 0xff);
                }
                out.data[i + c] = (byte) Math.round(v);
            }
            // Alpha passes through unchanged.
            out.data[i + 3] = src[i + 3];
        }
    }

    /** A separable Gaussian, sigma 0.4 r + 0.6, edges clamped. */
    private static void blur(Buffer in, float radius, Buffer out) {
        // This call only refreshes a bitmap-backed input; the passes below read through at().
        in.read();
        // Radius 1 gives r 1 and sigma 1.0, with weights e^-0.5, 1, e^-0.5 (about 0.607, 1, 0.607)
        // summing to about 2.213; dividing by the sum keeps flat areas at their value.
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] weights = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            sum += weights[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
        }
        // The horizontal pass goes into floats, so rounding happens once, at the end of the
        // vertical pass.
        float[] row = new float[in.width * in.height * 4];
        for (int y = 0; y < in.height; y++) {
            for (int x = 0; x < in.width; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int i = -r; i <= r; i++) {
                        v += weights[i + r] * in.at(x + i, y, c);
                    }
                    row[(y * in.width + x) * 4 + c] = v / sum;
                }
            }
        }
        for (int y = 0; y < in.height; y++) {
            for (int x = 0; x < in.width; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int i = -r; i <= r; i++) {
                        // The vertical pass reads the float array rather than at(), so it clamps
                        // rows itself.
                        int yy = Math.max(0, Math.min(in.height - 1, y + i));
                        v += weights[i + r] * row[(yy * in.width + x) * 4 + c];
                    }
                    out.data[(y * in.width + x) * 4 + c] = (byte) Math.round(v / sum);
                }
            }
        }
    }

    /** Coefficients row by row from the top left, edges clamped, each channel kept in 0..255. */
    private static void convolve(Buffer in, float[] k, Buffer out) {
        // Refreshes a bitmap-backed input before the reads through at().
        in.read();
        for (int y = 0; y < in.height; y++) {
            for (int x = 0; x < in.width; x++) {
                for (int c = 0; c < 4; c++) {
                    float v = 0;
                    for (int j = 0; j < 9; j++) {
                        // j 0 samples (x-1, y-1), j 4 the pixel itself and j 8 (x+1, y+1); alpha
                        // is convolved too.
                        v += k[j] * in.at(x + j % 3 - 1, y + j / 3 - 1, c);
                    }
                    out.data[(y * in.width + x) * 4 + c] = (byte) Math.max(0, Math.min(255, Math.round(v)));
                }
            }
        }
    }
}
