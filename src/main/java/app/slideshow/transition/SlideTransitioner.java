/*
 * Turns a list of slide entries into transition objects and hands them out one per rendered
 * transition. The constructor maps each entry's effect number to a BaseTransition subclass,
 * passing along the variant number and the frame total. Each renderFrame call takes the next
 * transition in round-robin order and scales both bitmaps to fit the layer. For most effects it
 * also puts each bitmap over a blurred backdrop, then starts the transition. updateProgress
 * forwards progress to whichever transition renderFrame picked last, so it does nothing until
 * renderFrame has succeeded once.
 */
package app.slideshow.transition;

import animation.BaseTransition;
import animation.BlurFadeTransition;
import animation.CircleRevealEffect;
import animation.ColorFanEffect;
import animation.CrossfadeTransition;
import animation.CurtainMaskTransition;
import animation.DevourMaskTransition;
import animation.FlipTransition;
import animation.GridSlideTransition;
import animation.HolographyTransition;
import animation.JigsawAnimation;
import animation.LoveMaskTransition;
import animation.MaskArrowTransition;
import animation.MidstAnimation;
import animation.PaintbrushAnimation;
import animation.PathCirclesEffect;
import animation.PivotScaleTransition;
import animation.PixelAnimation;
import animation.QuadrantFlipEffect;
import animation.RhymeEffect;
import animation.RotateEffect;
import animation.RotatingBarsEffect;
import animation.RotatingDotsEffect;
import animation.RotatingSquaresAnimation;
import animation.ShaderStripeTransition;
import animation.ShutterEffect;
import animation.SimpleAnimation;
import animation.SlideAnimation;
import animation.SliceTransition;
import animation.StripTransition;
import animation.TileSlideEffect;
import animation.TileTransition;
import animation.TwinMaskEffect;
import animation.WaveMaskTransition;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.common.AppUtils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import slideshow.SlideEntry;

public class SlideTransitioner {

    /**
     * Holds one transition per slide handled by the constructor, in slide order; the list is never
     * changed after construction.
     */
    private final List<BaseTransition> effects;
    /**
     * Index of the next transition renderFrame will use; it wraps back to 0 after the last one.
     */
    private int index;
    /**
     * Null until the first renderFrame call that passes its guard.
     */
    private BaseTransition currentEffect;

    /**
     * Stops at whichever is smaller, durationFrames or the slide count. For example, 3 slides with
     * durationFrames 60 give 3 transitions, but durationFrames 2 gives only 2. Effect and variant
     * are cast to int, which drops any fractional part.
     */
    public SlideTransitioner(MotionLayer layer, int durationFrames, List<SlideEntry> slides) {
        index = 0;
        effects = new ArrayList<>();
        for (int i = 0; i < durationFrames && i < slides.size(); i++) {
            int effectId = (int) slides.get(i).effect;
            int variant = (int) slides.get(i).variant;
            BaseTransition slide;
            // Effect numbers 0 to 31 each select one class. -5000000, and any number without a
            // case, falls to SimpleAnimation, so an unknown effect never stops construction.
            switch (effectId) {
                case -5000000:
                    slide = new SimpleAnimation(layer, effectId, variant);
                    break;

                case 0:
                    slide = new CrossfadeTransition(layer, effectId, variant);
                    break;
                case 1:
                    slide = new SlideAnimation(layer, effectId, variant);
                    break;

                case 2:
                    slide = new PivotScaleTransition(layer, effectId, variant);
                    break;

                case 3:
                    slide = new QuadrantFlipEffect(layer, effectId, variant);
                    break;

                case 4:
                    slide = new FlipTransition(layer, effectId, variant);
                    break;

                case 5:
                    slide = new RotateEffect(layer, effectId, variant);
                    break;

                case 6:
                    slide = new CircleRevealEffect(layer, effectId, variant);
                    break;

                case 7:
                    slide = new LoveMaskTransition(layer, effectId, variant);
                    break;

                case 8:
                    slide = new TwinMaskEffect(layer, effectId, variant);
                    break;

                case 9:
                    slide = new MidstAnimation(layer, effectId, variant);
                    break;

                case 10:
                    slide = new WaveMaskTransition(layer, effectId, variant);
                    break;

                case 11:
                    slide = new MaskArrowTransition(layer, effectId, variant);
                    break;

                case 12:
                    slide = new GridSlideTransition(layer, effectId, variant);
                    break;

                case 13:
                    slide = new PixelAnimation(layer, effectId, variant);
                    break;

                case 14:
                    slide = new BlurFadeTransition(layer, effectId, variant);
                    break;

                case 15:
                    slide = new SliceTransition(layer, effectId, variant);
                    break;

                case 16:
                    slide = new ShutterEffect(layer, effectId, variant);
                    break;

                case 17:
                    slide = new DevourMaskTransition(layer, effectId, variant);
                    break;

                case 18:
                    slide = new TileSlideEffect(layer, effectId, variant);
                    break;

                case 19:
                    slide = new JigsawAnimation(layer, effectId, variant);
                    break;

                case 20:
                    slide = new StripTransition(layer, effectId, variant);
                    break;

                case 21:
                    slide = new TileTransition(layer, effectId, variant);
                    break;

                case 22:
                    slide = new CurtainMaskTransition(layer, effectId, variant);
                    break;

                case 23:
                    slide = new HolographyTransition(layer, effectId, variant);
                    break;

                case 24:
                    slide = new RotatingBarsEffect(layer, effectId, variant);
                    break;

                case 25:
                    slide = new PaintbrushAnimation(layer, effectId, variant);
                    break;

                case 26:
                    slide = new ShaderStripeTransition(layer, effectId, variant);
                    break;

                case 27:
                    slide = new ColorFanEffect(layer, effectId, variant);
                    break;

                case 28:
                    slide = new RotatingSquaresAnimation(layer, effectId, variant);
                    break;

                case 29:
                    slide = new PathCirclesEffect(layer, effectId, variant);
                    break;

                case 30:
                    slide = new RotatingDotsEffect(layer, effectId, variant);
                    break;

                case 31:
                    slide = new RhymeEffect(layer, effectId, variant);
                    break;

                default:
                    slide = new SimpleAnimation(layer, effectId, variant);
                    break;
            }
            // Every transition gets the same frame total as the one that bounded the loop.
            slide.setFrameTotal(durationFrames);
            effects.add(slide);
        }
    }

    /**
     * Returns null until renderFrame has picked a transition.
     */
    public BaseTransition getCurrentEffect() {
        return currentEffect;
    }

    /**
     * Quietly does nothing while no transition has been picked.
     */
    public void updateProgress(float progress) {
        if (currentEffect != null) {
            currentEffect.applyProgress(progress);
        }
    }

    public void renderFrame(MotionLayer layer, Bitmap from, Bitmap to, int frameTotal) {
        // Returns before touching index or currentEffect if either bitmap is null or has a zero
        // dimension, or if there are no transitions. Such a call therefore does not use up a
        // transition.
        if (from == null || to == null || from.getWidth() == 0 || from.getHeight() == 0 || to.getHeight() == 0 || to.getWidth() == 0 || effects.size() <= 0) { return; }
        // Round robin: with 3 transitions, successive calls use 0, 1, 2, 0, 1. The choice depends
        // only on the count of earlier successful calls.
        currentEffect = effects.get(index);
        index++;
        if (index == effects.size()) {
            index = 0;
        }
        try {
            // The smaller of the two ratios fits the whole bitmap inside the layer and keeps its
            // aspect ratio. For example, a 1080×1920 layer and a 2000×1000 bitmap give ratios 0.54
            // and 1.92, so the bitmap becomes 1080×540.
            float scaleFrom = Math.min((float) layer.getWidth() / from.getWidth(), (float) layer.getHeight() / from.getHeight());
            float contentWidth = from.getWidth() * scaleFrom;
            float contentHeight = scaleFrom * from.getHeight();
            // If a scaled side truncates to 0, for example because the layer has zero width, the
            // original side is used. Bitmap.createScaledBitmap rejects sizes of zero or less.
            if ((int) contentWidth == 0) {
                contentWidth = from.getWidth();
            }
            if ((int) contentHeight == 0) {
                contentHeight = from.getHeight();
            }
            Bitmap scaledFrom = Bitmap.createScaledBitmap(from, (int) contentWidth, (int) contentHeight, false);
            // Same fit-and-fallback steps as above, applied to the bitmap being transitioned to.
            float scaleTo = Math.min((float) layer.getWidth() / to.getWidth(), (float) layer.getHeight() / to.getHeight());
            float contentWidth2 = to.getWidth() * scaleTo;
            float contentHeight2 = scaleTo * to.getHeight();
            if ((int) contentWidth2 == 0) {
                contentWidth2 = to.getWidth();
            }
            if ((int) contentHeight2 == 0) {
                contentHeight2 = to.getHeight();
            }
            Bitmap scaledTo = Bitmap.createScaledBitmap(to, (int) contentWidth2, (int) contentHeight2, false);
            BaseTransition current = currentEffect;
            // These effects take the scaled bitmaps as they are; all others get them over a blurred backdrop
            if ((current instanceof CrossfadeTransition) || (current instanceof BlurFadeTransition)
                    || (current instanceof FlipTransition) || (current instanceof SlideAnimation)
                    || (current instanceof RotateEffect) || (current instanceof PivotScaleTransition)
                    || (current instanceof QuadrantFlipEffect)) {
                // Starts the effect, then calls setFrame with the outgoing bitmap. The flag is
                // true here and false in the other branch.
                currentEffect.start(scaledFrom, scaledTo, frameTotal);
                currentEffect.setFrame(scaledFrom, true);
            } else {
                // Center-crops the scaled bitmap to the layer size and blurs the crop. The
                // unblurred scaled bitmap is then overlaid on the blur, so these effects get a
                // bitmap sized for the layer.
                Bitmap fromFinal = AppUtils.overlayBitmaps(AppUtils.blurBitmap(AppUtils.centerCropBitmap(scaledFrom, layer.getWidth(), layer.getHeight())), scaledFrom);
                Bitmap toFinal = AppUtils.overlayBitmaps(AppUtils.blurBitmap(AppUtils.centerCropBitmap(scaledTo, layer.getWidth(), layer.getHeight())), scaledTo);
                currentEffect.start(fromFinal, toFinal, frameTotal);
                currentEffect.setFrame(fromFinal, false);
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }
}
