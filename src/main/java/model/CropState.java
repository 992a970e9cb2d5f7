package model;

/**
 * What the crop tool leaves behind: the view transform, the crop rect in source pixels, the flip
 * state and the chosen background.
 */
public class CropState {
    public float tx;
    public float ty;
    public float scale;
    public float angle;
    public float scrollerValue;
    public int flipHorizontal;
    public int cropLeft;
    public int cropTop;
    public int cropRight;
    public int cropBottom;
    public float lastIntentionalScale;
    public int cropAspect;
}
