/*
 * Reveals the next photo as a 4 by 4 grid of square tiles that grow and fade in one after another,
 * row by row. Each tile is a FrameLayout at a fixed position. It clips an image of the next photo,
 * shifted by a matrix so the tile shows its own slice of the photo. After the tiles, applyProgress
 * grows a full copy of the next photo downward from the top. That copy sits beneath the tiles.
 * start must run before applyProgress, which uses the grid and tileSize that start sets.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;
import app.slideshow.transition.EaseInterpolators;

/**
 * Tile transition with different tile positions and flow
 */
public class TileTransition extends BaseTransition {
	/**
	 * Equals width / 4 with integer division, e.g. 270 for a width of 1080. The grid therefore
	 * spans width by width, whatever the height.
	 */
	int tileSize;
	int columns = 4;
	int rows = 4;
	FrameLayout tiles[][];
	/**
	 * Holds the full next photo at full size and is resized only in height, so it uncovers the
	 * photo from the top down.
	 */
	FrameLayout second;
	ImageView secondImage;

	ImageView firstImage;

	public TileTransition(MotionLayer motionLayer, int pathIndex, int cycle) {
		super(motionLayer, pathIndex, cycle);

	}

	@Override
    public void applyProgress(float progress){
        this.progress = progress;

        for(int y = 0; y < rows; y++){
            for(int x = 0; x < columns; x++){
                // The start value is the tile's index (y * 4 + x) times about 0.0333. It runs from
                // 0 for the top-left tile to 0.5 for tile (3,3), since 15 × 0.0333 = 0.5, so tiles
                // begin in reading order.
                float interpolateProgress = EaseInterpolators.applyEaseOut(easedProgress((y * 4 + x) * 0.03f * 1.1111112f, 0.5f, this.progress, null));
                float resize = interpolate(0, tileSize, interpolateProgress);
                // The tile's X and Y were fixed in start, so it grows from its top-left corner.
                // Its child keeps the full tile size, so a growing tile shows more of its slice
                // instead of scaling it.
                resizeView(tiles[y][x], resize, resize);
                tiles[y][x].setAlpha(interpolate(0, 1, interpolateProgress));
            }
        }

        //Grow the second view from top to bottom
        resizeView(second, width, interpolate(0, height, easedProgress(0.5f, 0.55f, progress, null)));

        super.applyProgress(progress);
    }
	
	@Override
    public void start(Bitmap currentImageBitmap, Bitmap nextImageBitmap, int transitionIndex){
        super.start(currentImageBitmap, nextImageBitmap, transitionIndex);

        //first image
        firstImage = new ImageView(context);
        container.addView(firstImage);
        firstImage.setImageBitmap(currentImageBitmap);

        //second image
        second = new FrameLayout(context);
        // Added before the tiles, so the tiles draw on top of it.
        container.addView(second);
        secondImage = new ImageView(context);
        second.addView(secondImage);
        resizeView(secondImage, width, height);
        secondImage.setImageBitmap(nextImageBitmap);

        //Initialize tile with condition
        tiles = new FrameLayout[rows][columns];
        tileSize = width / 4;

        //Create tiles
        for(int y = 0; y < rows; y++){
            for(int x = 0; x < columns; x++){

                //Create new frame layout to store every image and save reference to it
                tiles[y][x] = new FrameLayout(context);
                container.addView(tiles[y][x]);
                resizeView(tiles[y][x], tileSize, tileSize);
                tiles[y][x].setX(x * tileSize);
                tiles[y][x].setY(y * tileSize);


                ImageView image = new ImageView(context);
                tiles[y][x].addView(image);
                resizeView(image, tileSize, tileSize);

                Matrix m = new Matrix();
                // The photo is scaled to the transition's width and height, matching what
                // secondImage shows. Then it is shifted by the tile's offset, so the tile's slice
                // lines up under the tile. Example: tile x=1, y=2 with tileSize 270 is shifted by
                // (-270, -540).
                m.postScale((float)width /(float) nextImageBitmap.getWidth(), (float)height /(float) nextImageBitmap.getHeight());

                m.postTranslate(-(x * tileSize), -(y * tileSize));

                // MATRIX scale type makes the view use the matrix set above instead of fitting the
                // bitmap itself.
                image.setScaleType(ImageView.ScaleType.MATRIX);
                image.setImageMatrix(m);
                image.setImageBitmap(nextImageBitmap);
            }
        }
    }
}
