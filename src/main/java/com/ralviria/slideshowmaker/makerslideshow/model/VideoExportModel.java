/*
 * Holds the inputs for rendering a slideshow to video: the frames, the animation applied between
 * them, whether to draw a watermark, the output width and height, the per-image display and
 * transition durations, a start and end scale, and a name.
 */
package com.ralviria.slideshowmaker.makerslideshow.model;

import android.graphics.Bitmap;

import animation.AnimationModel;

public class VideoExportModel {
    public Bitmap[] bitmaps;
    public AnimationModel animationModel;
    public boolean isShowWatermark;
    public int w;
    public int h;
    public float displayDuration;
    public float transitionDuration;
    public float startScale;
    public float endScale;
    public String name;

    /**
     * Stores each argument by reference, so the bitmaps array stays shared with the caller rather
     * than being copied.
     */
    public VideoExportModel(Bitmap[] bitmaps, AnimationModel animationModel, boolean isShowWatermark,
                            int w, int h,
                            float displayDuration, float transitionDuration,
                            float startScale, float endScale,
                            String name) {
        this.bitmaps = bitmaps;
        this.animationModel = animationModel;
        this.isShowWatermark = isShowWatermark;
        this.w = w;
        this.h = h;
        this.displayDuration = displayDuration;
        this.transitionDuration = transitionDuration;
        this.startScale = startScale;
        this.endScale = endScale;
        this.name = name;
    }


}
