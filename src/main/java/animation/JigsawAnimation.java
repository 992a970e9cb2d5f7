/*
 * Assembles the incoming image from sixteen jigsaw-shaped pieces that fly in from scattered
 * positions, sizes and angles and settle into place over the outgoing image. start crops each
 * piece from the target bitmap on a 600-unit reference grid, cuts its outline from one of two
 * shared mask bitmaps and shows it in its own ImageView. start also fills the four arrays that
 * applyProgress reads, so it must run first. applyProgress then interpolates each piece's
 * position, size and rotation from its source entry to its target entry.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

import app.common.BitmapLoader;
import app.slideshow.transition.EaseInterpolators;

public class JigsawAnimation extends BaseTransition {
    /**
     * Both masks are decoded once per instance and sampled by every piece; Bitmap.createBitmap in
     * start throws if a piece's mask window, offset plus target width and height, runs past these
     * bitmaps.
     */
    private final Bitmap maskVertical = bitmapHelper.decodeResource(R.drawable.mask_jigsaw_verticle);
    private final Bitmap maskHorizontal = bitmapHelper.decodeResource(R.drawable.mask_jigsaw_horizontal);

    /**
     * These are filled in start and read by applyProgress, with one entry per piece at the same
     * index in every array.
     */
    private RectF[] sourceRects;
    private RectF[] targetRects;
    private float[] pieceRotations;
    /**
     * Converts grid units to view pixels, using the view's width or height depending on which side
     * of the target bitmap is shorter.
     */
    private float scaleFactor;
    private ImageView[] pieceViews;
    private final int pieceCount = 16;

    public JigsawAnimation(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {
        // The eased value drives the pieces, while fadeViews and the base class below still
        // receive the raw progress.
        this.progress = EaseInterpolators.applyFastOut(progress);

        for (int i = 0; i < pieceCount; i++) {
            // At progress 1 every piece sits on its target rect; with scaleFactor 1.8, piece 0
            // moves from x 1693.8 to 858.6.
            this.pieceViews[i].setX(interpolate(sourceRects[i].left * scaleFactor, targetRects[i].left * scaleFactor, this.progress));
            this.pieceViews[i].setY(interpolate(sourceRects[i].top * scaleFactor, targetRects[i].top * scaleFactor, this.progress));

            // The interpolated right and bottom values serve as width and height, so pieces 4, 11
            // and 12, whose source size is zero, grow from nothing.
            resizeView(this.pieceViews[i],
                    (int) interpolate(sourceRects[i].right * scaleFactor, targetRects[i].right * scaleFactor, this.progress),
                    (int) interpolate(sourceRects[i].bottom * scaleFactor, targetRects[i].bottom * scaleFactor, this.progress)
            );
            // Every piece ends upright because the target angle is 0; pieces whose start angle is
            // 0 only translate and resize.
            this.pieceViews[i].setRotation(interpolate(pieceRotations[i], 0f, this.progress));
        }

        this.fadeViews(0.5f, 0.5f, progress, "accdec");

        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap from, Bitmap to, int index) {
        super.start(from, to, index);

        // Add order sets drawing order: the outgoing image lies at the bottom, the full target
        // sits hidden above it, and the pieces added in the loop draw on top.
        ImageView fromView = new ImageView(context);
        container.addView(fromView);
        fromView.setImageBitmap(from);

        frontView = new ImageView(context);
        container.addView(frontView);
        frontView.setVisibility(View.GONE);
        frontView.setImageBitmap(to);

        PointF[] maskOffsets = new PointF[pieceCount];

        // Rects are left, top, width, height on a 600-unit reference grid
        sourceRects = new RectF[pieceCount];
        targetRects = new RectF[pieceCount];
        pieceRotations = new float[pieceCount];
        pieceViews = new ImageView[pieceCount];
        float scale;

        Bitmap mask;
        // The target's shorter side maps to 600 grid units, both for cropping and for on-screen
        // placement; a 1200x1800 target gives scale 2, and a view 1080 wide gives scaleFactor 1.8.
        if (to.getWidth() <= to.getHeight()) {
            scale = to.getWidth() / 600f;
            scaleFactor = this.width / 600f;
        } else {
            scale = to.getHeight() / 600f;
            scaleFactor = this.height / 600f;
        }

        // Each branch hard-codes one piece: which mask it uses, where in the mask its outline
        // starts, where it flies in from, where it lands and its starting angle.
        for (int i = 0; i < pieceCount; i++) {
            if (i == 0) {
                mask = maskVertical;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(941, 463, 123, 183);
                targetRects[i] = new RectF(477, 417, 123, 183);
                pieceRotations[i] = 95;
            } else if (i == 1) {
                mask = maskHorizontal;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(348, 898, 315, 124);
                targetRects[i] = new RectF(234, 476, 315, 124);
                pieceRotations[i] = -90;
            } else if (i == 2) {
                mask = maskVertical;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(188, 677, 39, 37);
                targetRects[i] = new RectF(109, 417, 197, 183);
                pieceRotations[i] = 0;
            } else if (i == 3) {
                mask = maskHorizontal;
                // An offset of mask width minus the target width takes the right-most columns of
                // the mask; the height-based offsets below do the same for the bottom rows.
                maskOffsets[i] = new PointF(mask.getWidth() - 182, 0);
                sourceRects[i] = new RectF(-336, 797, 237, 161);
                targetRects[i] = new RectF(0, 476, 182, 124);
                pieceRotations[i] = 80;
            } else if (i == 4) {
                mask = maskHorizontal;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(773, 391, 0, 0);
                targetRects[i] = new RectF(418, 292, 182, 197);
                pieceRotations[i] = 0;
            } else if (i == 5) {
                mask = maskVertical;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(793, 460, 349, 558);
                targetRects[i] = new RectF(293, 233, 197, 315);
                pieceRotations[i] = 90;
            } else if (i == 6) {
                mask = maskHorizontal;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(-108, 667, 523, 327);
                targetRects[i] = new RectF(50, 292, 315, 197);
                pieceRotations[i] = -44;
            } else if (i == 7) {
                mask = maskVertical;
                maskOffsets[i] = new PointF(mask.getWidth() - 123, 0);
                sourceRects[i] = new RectF(-500, 115, 215, 551);
                targetRects[i] = new RectF(0, 233, 123, 315);
                pieceRotations[i] = 0;
            } else if (i == 8) {
                mask = maskVertical;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(602, -62, 210, 539);
                targetRects[i] = new RectF(477, 50, 123, 315);
                pieceRotations[i] = 0;
            } else if (i == 9) {
                mask = maskHorizontal;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(615, 171, 501, 313);
                targetRects[i] = new RectF(234, 109, 315, 197);
                pieceRotations[i] = -121;
            } else if (i == 10) {
                mask = maskHorizontal;
                maskOffsets[i] = new PointF(mask.getWidth() - 182, 0);
                sourceRects[i] = new RectF(-184, 109, 182, 197);
                targetRects[i] = new RectF(0, 109, 182, 197);
                pieceRotations[i] = 0;
            } else if (i == 11) {
                mask = maskHorizontal;
                maskOffsets[i] = new PointF(0, mask.getHeight() - 123);
                sourceRects[i] = new RectF(509, 61, 0, 0);
                targetRects[i] = new RectF(418, 0, 182, 123);
                pieceRotations[i] = 0;
            } else if (i == 12) {
                mask = maskHorizontal;
                maskOffsets[i] = new PointF(0, mask.getHeight() - 123);
                sourceRects[i] = new RectF(208, 61, 0, 0);
                targetRects[i] = new RectF(50, 0, 315, 123);
                pieceRotations[i] = 0;
            } else if (i == 13) {
                mask = maskVertical;
                maskOffsets[i] = new PointF(0, mask.getHeight() - 182);
                sourceRects[i] = new RectF(353, -216, 197, 182);
                targetRects[i] = new RectF(293, 0, 197, 182);
                pieceRotations[i] = -52;
            } else if (i == 14) {
                mask = maskVertical;
                maskOffsets[i] = new PointF(mask.getWidth() - 123, mask.getHeight() - 182);
                sourceRects[i] = new RectF(-195, -293, 153, 226);
                targetRects[i] = new RectF(0, 0, 123, 182);
                pieceRotations[i] = 90;
            } else {
                mask = maskVertical;
                maskOffsets[i] = new PointF(0, 0);
                sourceRects[i] = new RectF(-663, -104, 494, 791);
                targetRects[i] = new RectF(109, 50, 197, 315);
                pieceRotations[i] = 81;
            }

            pieceViews[i] = new ImageView(context);

            // The crop is in the target bitmap's own pixels: for piece 0 on a scale-2 bitmap it
            // starts at x 954, y 834 and is 246 by 366.
            Bitmap canvasBitmap = Bitmap.createBitmap(to,
                    (int) (targetRects[i].left * scale),
                    (int) (targetRects[i].top * scale),
                    (int) (targetRects[i].right * scale),
                    (int) (targetRects[i].bottom * scale));

            // Unlike the crop above, the mask window uses unscaled grid units, so only the crop
            // follows the bitmap's resolution.
            Bitmap maskBitmap = Bitmap.createBitmap(mask,
                    (int) maskOffsets[i].x, (int) maskOffsets[i].y,
                    (int) targetRects[i].right, (int) targetRects[i].bottom
            );

            // The view holds only the masked piece; its position, size and angle are set later by
            // applyProgress.
            pieceViews[i].setImageBitmap(BitmapLoader.maskBitmap(canvasBitmap, maskBitmap));
            container.addView(pieceViews[i]);
        }
    }

}
