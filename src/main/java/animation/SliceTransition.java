/*
 * Cuts the frame into six vertical strips, each with two image views: the outgoing picture at
 * layer 0 and the incoming picture at layer 1. Each view is placed through a matrix so the strips
 * line up into whole pictures. applyProgress moves alternate strips in opposite directions.
 * Outgoing strips drift by 35% of the height and fade out after the midpoint, while incoming
 * strips slide in from a full height above or below. A full incoming image underneath is revealed
 * through fadeViews.
 */
package animation;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import app.slideshow.transition.EaseInterpolators;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.MotionLayer;

public class SliceTransition extends BaseTransition {

    private ImageView[][] stripes;
    private int layers, total;

    public SliceTransition(MotionLayer container, int pathIndex, int cycle) {
        super(container, pathIndex, cycle);
    }


    @Override
    public void applyProgress(float seek) {
        float eased = EaseInterpolators.applyFastOut(seek);
        progress=eased;
        boolean alt = true;
        for (int i = 0; i < total; i++) {
            float vy,ys,yd;
            if(alt){
                // Even strips (0, 2, 4) bring the incoming picture down from above while the
                // outgoing one drifts down; odd strips do the reverse.
                ys=-height;
                yd=height*0.35f;
            }else{
                ys=height;
                yd=height*-0.35f;
            }
            vy=yd;
            for (int z = 0; z < layers; z++) {
                if(z==0){
                    stripes[i][z].setY(interpolate(0,vy,progress) );
                    if(seek>0.5f) {
                        // The fade runs over seek 0.5 to 0.8. The progress field is reused as
                        // scratch here, and the layer-1 branch sets it back to eased, so it holds
                        // eased after the loop.
                        progress=easedProgress(0.5f,0.3f,seek,"accdec");
                        stripes[i][z].setAlpha(interpolate(1,0,progress));
                    }
                }else{
                    progress=eased;
                    stripes[i][z].setY(interpolate(ys,0,eased));
                }
            }
            alt=!alt;
        }

        fadeViews(0,1f,seek,"accdec");
        super.applyProgress(seek);
    }


    @Override
    public void start(Bitmap _fromBitmap, Bitmap _toBitmap, int _index) {
        super.start(_fromBitmap, _toBitmap, _index);
        ImageView scalableView=frontView = new ImageView(context);
        container.addView(scalableView);
        frontView.setVisibility(View.GONE);
        frontView.setImageBitmap(_toBitmap);

        layers = 2;
        total = 6;
        stripes = new ImageView[total][layers];
        for (int y = 0; y < total; y++) {
            for (int x = 0; x < layers; x++) {
                Bitmap bm;
                if(x==0)
                    bm = _fromBitmap;
                else
                    bm = _toBitmap;
                stripes[y][x] = new ImageView(context);
                container.addView(stripes[y][x]);
                // Example: width 1083 gives 180-pixel strips, and the last strip takes the
                // remainder, 1083 - 900 = 183.
                int dw = width / total;
                int xpos = y * dw;
                if (y == total - 1) {
                    dw = width - xpos;
                }
                resizeView(stripes[y][x],dw,height);
                stripes[y][x].setX(xpos);
                Matrix matrix = new Matrix();
                matrix.postScale((float) width / bm.getWidth(), (float) height / bm.getHeight());
                // The bitmap is scaled to the full frame and then shifted left by the strip's x,
                // so a strip at x 360 shows the picture's columns starting at frame x 360.
                matrix.postTranslate(-xpos, 0);
                stripes[y][x].setScaleType(ImageView.ScaleType.MATRIX);
                stripes[y][x].setImageMatrix(matrix);
                stripes[y][x].setImageBitmap(bm);
            }
        }


    }


}
