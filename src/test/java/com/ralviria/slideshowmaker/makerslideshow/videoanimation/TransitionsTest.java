/*
 * Steps each transition id from 0 to 31 through SlideTransitioner on a MotionLayer and reads the
 * drawn pixels. One red-to-blue renderFrame per id must leave a current effect in place. Progress
 * then climbs from 0 to 1, drawing into one shared bitmap each step, and every id must end blue at
 * both sample points.
 */
package com.ralviria.slideshowmaker.makerslideshow.videoanimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import animation.RhymeEffect;
import animation.RotateEffect;
import animation.ShutterEffect;
import app.slideshow.transition.SlideTransitioner;
import slideshow.SlideEntry;

/**
 * NATIVE graphics mode makes Robolectric really rasterise the drawing into the bitmaps, and the
 * getPixel checks depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionsTest {

    /**
     * Size of the layer and of the frame it draws into. The checks sample the centre (60, 45) and
     * the quarter point (30, 22), since H / 4 rounds down.
     */
    private static final int W = 120, H = 90;

    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(W, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(H, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, W, H);
    }

    /**
     * Each catalogue id builds its class (RotateEffect, ShutterEffect, RhymeEffect for 5, 16, 31)
     * and draws from red to blue: red at progress 0 for the three, blue all over at 1 for every id.
     */
    @Test
    public void everyIdPicksItsTransitionAndDrawsFromToAcrossProgress() {
        MotionLayer layer = new MotionLayer(RuntimeEnvironment.getApplication());
        layOut(layer);
        Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        Map<Integer, Class<?>> added = new HashMap<>();
        added.put(5, RotateEffect.class);
        added.put(16, ShutterEffect.class);
        added.put(31, RhymeEffect.class);
        for (int id = 0; id <= 31; id++) {
            SlideTransitioner transitioner = new SlideTransitioner(layer, 1, Collections.singletonList(new SlideEntry(id, 1)));
            transitioner.renderFrame(layer, solid(Color.RED), solid(Color.BLUE), 0);
            assertNotNull("id " + id, transitioner.getCurrentEffect());
            // p takes 0, 0.25, 0.5, 0.75 and 1. Each is exact in binary floating point, so the sum
            // reaches 1f exactly and the last step draws full progress.
            for (float p = 0f; p <= 1f; p += 0.25f) {
                transitioner.updateProgress(p);
                layOut(layer);
                layer.draw(new Canvas(frame));
                // The exact p == 0 test is true only on the first step, before any sum is taken.
                if (p == 0 && added.containsKey(id)) {
                    assertEquals(added.get(id), transitioner.getCurrentEffect().getClass());
                    assertEquals("id " + id, Color.RED, frame.getPixel(W / 2, H / 2));
                }
            }
            // After the loop, the frame holds the draw made at p = 1.
            assertEquals("id " + id, Color.BLUE, frame.getPixel(W / 2, H / 2));
            assertEquals("id " + id, Color.BLUE, frame.getPixel(W / 4, H / 4));
        }
    }
}
