/*
 * Breaks the outgoing image into five overlapping tiles, each an ImageView slice with a white View
 * behind it, over a full copy of the incoming image. In the first 30% of progress the white
 * backings grow slightly, so a border appears around each slice. After that, every tile and its
 * backing slide together toward an off-canvas target. start must run first: it creates the arrays,
 * lays out every tile from tileRects, and gives each slice a matrix that shows its own region of
 * the outgoing image. applyProgress reads the tiles' layout sizes to size the border and the exit
 * offsets.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import geometry.NormalizedRect;

public class TileSlideEffect extends BaseTransition {
    private final int tileCount = 5;

    private View[] viewTiles;
    private ImageView[] imageTiles;
    private NormalizedRect[] tileRects;

    public TileSlideEffect(MotionLayer motionLayer, int pathIndex, int cycle) {
        super(motionLayer, pathIndex, cycle);
    }

    @Override
    public void applyProgress(float progress) {
        this.progress = EaseInterpolators.cosineEase(progress);
        // This is the border growth in pixels, 43.2 for width 1080, added to each backing's width
        // and height.
        float scaleStep = width * 0.04f;
        View currentTile;
        ImageView imageView;
        int tileIndex = 0;
        // The branch tests raw progress. Both branches then overwrite the progress field with a
        // local value for their own window.
        if (progress <= 0.3f) {
            this.progress = easedProgress(0.0f, 0.3f, progress, "accdec");
            while (tileIndex < tileCount) {
                float widthLp =  viewTiles[tileIndex].getLayoutParams().width;
                float heightLp = viewTiles[tileIndex].getLayoutParams().height;
                // The scale factor adds scaleStep to the laid-out size. For a 702 px-wide tile
                // that is 745.2 / 702, about 1.0615, and growth about the view's pivot leaves a
                // border on each side.
                viewTiles[tileIndex].setScaleX(interpolate(1f, (widthLp + scaleStep) / widthLp, this.progress));
                viewTiles[tileIndex].setScaleY(interpolate(1f, (heightLp + scaleStep) / heightLp, this.progress));
                tileIndex++;
            }
        } else {
            // The slide phase is given start 0.3 and duration 0.7, so it ends at 1.0.
            this.progress = easedProgress(0.3f, 0.7f, progress, "accdec");
            float toY = 0.0f;
            float toX = 0.0f;
            for (int i = 0; i < tileCount; i++) {
                float tileWidth =  imageTiles[i].getLayoutParams().width;
                float tileHeight =  imageTiles[i].getLayoutParams().height;
                NormalizedRect rect = tileRects[i];
                // targets not set for a tile are carried over from the previous tile
                if (i == 0) {
                    // Tile 0 exits past the top-left by its own size plus scaleStep. Its x target
                    // is then reused by tile 1.
                    toX = -(tileWidth + scaleStep);
                    toY = -(tileHeight + scaleStep);
                } else if (i == 1) {
                    // Tile 1 keeps its own top, so it slides left horizontally using the x target
                    // carried over from tile 0.
                    toY = rect.top * height;
                } else if (i == 2) {
                    // Tile 2 exits to the right, and its y target is carried over from tile 1.
                    // Tile 3 then reuses this x target while keeping its own top.
                    toX = (width * 0.65f) + scaleStep;
                } else if (i == 3) {
                    toY = rect.top * height;
                } else {
                    toX = (width * rect.left);
                    // The last tile keeps its x and drops below the bottom edge.
                    toY = height + scaleStep;
                }
                currentTile = viewTiles[i];
                float fromX = rect.left * width;
                // The white backing and the image slice get the same start and end values, so each
                // moves as one tile.
                currentTile.setX(interpolate(fromX, toX, this.progress));
                currentTile = viewTiles[i];
                float fromY = rect.top * height;
                currentTile.setY(interpolate(fromY, toY, this.progress));
                imageView = imageTiles[i];
                imageView.setX(interpolate(rect.left * width, toX, this.progress));
                imageView = imageTiles[i];
                imageView.setY(interpolate(rect.top * height, toY, this.progress));
            }
        }
        // The raw progress, not the local value, goes to the superclass.
        super.applyProgress(progress);
    }

    @Override
    public void start(Bitmap fromBitmap, Bitmap toBitmap, int index) {
        super.start(fromBitmap, toBitmap, index);
        viewTiles = new View[tileCount];
        imageTiles = new ImageView[tileCount];
        tileRects = new NormalizedRect[tileCount];
        // The incoming image is added first, so every tile added after it lies on top.
        ImageView background = new ImageView(context);
        container.addView(background);
        background.setImageBitmap(toBitmap);
        for (int i = 0; i < tileCount; i++) {
            if (i == 0)
                tileRects[i] = new NormalizedRect(0.0f, 0.0f, 0.65f, 0.6f);
            else if (i == 1)
                tileRects[i] = new NormalizedRect(0.6f, 0.5f, 0.4f, 0.5f);
            else if (i == 2)
                tileRects[i] = new NormalizedRect(0.45f, 0.0f, 0.55f, 0.6f);
            else if (i == 3)
                tileRects[i] = new NormalizedRect(0.0f, 0.45f, 0.65f, 0.55f);
            else tileRects[i] = new NormalizedRect(0.25f, 0.7f, 0.4f, 0.3f);
        }
        for (int j = 0; j < tileCount; j++) {
            viewTiles[j] = new View(context);
            // Each white backing is added just before its slice, so it sits behind that slice.
            // Later tiles sit above earlier ones.
            container.addView(viewTiles[j]);
            imageTiles[j] = new ImageView(context);
            container.addView(imageTiles[j]);
            NormalizedRect rect = tileRects[j];
            resizeView(viewTiles[j], (int) (rect.width * width), (int) (rect.height * height));
            resizeView(imageTiles[j], (int) (width * rect.width), (int) (height * rect.height));
            viewTiles[j].setX(rect.left * width);
            viewTiles[j].setY(rect.top * height);
            imageTiles[j].setX(rect.left * width);
            imageTiles[j].setY(rect.top * height);
            viewTiles[j].setBackgroundColor(Color.WHITE);
            Matrix scaleMatrix = new Matrix();
            // As in the quadrant effect, the outgoing bitmap is scaled to the full canvas and
            // shifted by the tile's origin, so the slice shows the part of the image under its own
            // rectangle.
            scaleMatrix.postScale(width / (float) fromBitmap.getWidth(), height / (float) fromBitmap.getHeight());
            scaleMatrix.postTranslate(-(rect.left * width), -(rect.top * height));
            imageTiles[j].setScaleType(ImageView.ScaleType.MATRIX);
            imageTiles[j].setImageMatrix(scaleMatrix);
            imageTiles[j].setImageBitmap(fromBitmap);
        }
    }
}
