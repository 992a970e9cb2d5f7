/*
 * Crosses the outgoing and incoming images with a diagonal bar effect drawn on a canvas turned -45
 * degrees. A background pass, shown until progress 0.67, draws the outgoing bitmap under three
 * pairs of blurred outgoing-image strips that slide past each other. A foreground pass, from
 * progress 0.45, opens a sharp incoming-image bar from the centre and draws blurred incoming-image
 * strips held inside that bar. prepare builds three bitmap shaders that share one matrix fitted to
 * the canvas and pre-rotated +45 degrees. That pre-rotation cancels the canvas turn, so the images
 * appear upright.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.filter.RenderScriptHelper;
import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import util.MathUtils;

public class RotatingBarsEffect extends DrawTransition {
    private Paint paint;
    private BitmapShader imageShader;
    private BitmapShader blurShader;
    private final float barWidth;
    private RectF clipRect;
    private Shader savedShader;
    private BitmapShader overlayShader;
    private Matrix baseMatrix;
    private Matrix tempMatrix;
    private final RenderScriptHelper blurHelper;

    public RotatingBarsEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
        // The bar's side is the canvas diagonal, so the square, turned 45 degrees about the
        // centre, still covers every corner.
        this.barWidth = getDiagonal();
        this.blurHelper = new RenderScriptHelper(context);
    }

    private void drawBars(Canvas canvas, boolean isForeground) {
        // && binds tighter than ||. The foreground pass runs for progress above 0.45 and the
        // background pass for progress up to 0.67, so both draw between those two values.
        if (isForeground && progress > 0.45f || !isForeground && progress <= 0.66999996f) {
            if (isForeground) {

                // The sharp bar opens over the window starting at 0.45 with length 0.22, ending
                // near 0.67 as the background pass stops.
                float appliedScale = EaseInterpolators.applyEaseInOut(easedProgress(0.45f , 0.22f, progress, null));
                clipRect.set(makeBarRect(appliedScale));
                canvas.save();
                canvas.rotate(-45f, width / 2f, height / 2f);
                paint.setShader(imageShader);
                canvas.drawRect(clipRect, paint);
                paint.setShader(savedShader);
                canvas.restore();
            } else {
                // The background pass repaints the full outgoing bitmap first, so its blurred
                // strips lie over the outgoing image.
                canvas.drawBitmap(fromBitmap, boundsOf(fromBitmap), getFullRectF(), paint);
            }
            Shader currentShader;
            if (isForeground) {
                currentShader = overlayShader;
            } else {
                currentShader = blurShader;
            }
            paint.setShader(currentShader);
            // This is a square of side barWidth centred on the canvas. For 1080x1920 the diagonal
            // is about 2203, so the square runs from about -561 to 1641 in x.
            float halfBar = barWidth / 2f;
            float centerX = width / 2f;
            float barLeft = centerX - halfBar;
            float barCenterY = height / 2f;
            float barTop = barCenterY - halfBar;
            float barRight = barLeft + barWidth;
            float barBottom = barTop + barWidth;
            int pairCount = 3;
            for (int loop = 0; loop < pairCount; loop++) {
                // Pairs start at 0, 0.06 and 0.12 with duration 0.88, so the last pair finishes at
                // 1.0.
                float animProgress = loop * 0.06f;
                float animDuration = 0.88f;
                float easeInOut = easedProgress(animProgress, animDuration, progress, null);
                float easeInOutScale = EaseInterpolators.applyEaseInOut(easeInOut);
                float heightFactor;
                float yScale;
                // The middle pair is thinner and less magnified than the outer two. For a height
                // of 1920 its strips are about 228 px tall against about 266 px for the outer
                // pairs.
                if (loop == 1) {
                    heightFactor = 0.1188f;
                    yScale = 1.2f;
                } else {
                    heightFactor = 0.1386f;
                    yScale = 1.4f;
                }
                float rectHeight = height * heightFactor;
                // topY and bottomY lie one strip height outside the square, so each strip enters
                // and leaves from beyond the bar's edge.
                float topY = barTop - rectHeight;
                float bottomY = barBottom + rectHeight;

                canvas.save();
                canvas.rotate(-45f, width / 2f, height / 2f);
                tempMatrix.set(baseMatrix);
                // Scaling the shader matrix about the centre magnifies the blurred image inside
                // the strips by 1.2 or 1.4 without moving the strips themselves.
                tempMatrix.postScale(yScale, yScale, width / 2f, height / 2f);
                currentShader.setLocalMatrix(tempMatrix);
                int stripsPerPair = 2;
                for (int strip = 0; strip < stripsPerPair; strip++) {
                    float yPos;
                    if (strip == 0) {
                        // The two strips of a pair travel in opposite directions across the same
                        // range.
                        yPos = interpolate(topY, bottomY, easeInOutScale);
                    } else {
                        yPos = interpolate(bottomY, topY, easeInOutScale);
                    }
                    RectF rectF = new RectF(barLeft, yPos, barRight, rectHeight + yPos);
                    if (isForeground) {
                        // Foreground strips are passed through MathUtils.intersect with clipRect,
                        // so they follow the partly opened bar.
                        canvas.drawRect(MathUtils.intersect(rectF, clipRect), paint);
                    } else {
                        canvas.drawRect(rectF, paint);
                    }
                }
                // Putting back baseMatrix keeps the yScale from building up across pairs and
                // frames.
                currentShader.setLocalMatrix(baseMatrix);
                canvas.restore();
            }
            paint.setShader(savedShader);
        }

    }

    /**
     * The bar is always barWidth wide. Its height grows from 0 to barWidth, centred vertically,
     * and the parameter hides the progress field.
     */
    private RectF makeBarRect(float progress) {
        float barHeight = interpolate(0f, barWidth, progress);
        float left = width / 2f - barWidth / 2f;
        float top = height / 2f - barHeight / 2f;
        float right = left + barWidth;
        return new RectF(left, top, right, top + barHeight);
    }

    protected void drawFrame(Canvas canvas) {
        drawBars(canvas, false);
        drawBars(canvas, true);
    }

    protected void prepare(Bitmap fromImage, Bitmap toImage, int index) {
        this.clipRect = new RectF();
        this.paint = createPaint();
        this.savedShader = paint.getShader();
        this.baseMatrix = new Matrix();
        this.baseMatrix.postScale(width / (float) toImage.getWidth(),
                height / (float) toImage.getHeight());
        // The +45 degree rotation is applied after fitting, around the canvas centre, to match the
        // -45 degree canvas turn in drawBars.
        baseMatrix.postRotate(45f, width / 2f, height / 2f);
        this.imageShader = makeShader(toImage, baseMatrix);
        float blurRadius = 4f;
        // Both blurred copies use radius 4 and the same baseMatrix as the sharp shader, so all
        // three line up.
        this.blurShader = makeShader(blurHelper.applyBlur(fromImage, blurRadius), baseMatrix);
        this.overlayShader = makeShader(blurHelper.applyBlur(toImage, blurRadius), baseMatrix);
        this.tempMatrix = new Matrix();
    }
}
