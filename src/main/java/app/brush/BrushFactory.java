/*
 * Builds brushes by numeric id, plus the list of tips the brush picker shows. createBrush maps ids
 * 0 to 4 onto curve, pen, shape and eraser brushes and returns null for any other id.
 * createTexturedBrush maps id 0 to a confetti brush and ids 1 to 11 to stamp brushes, each given a
 * fixed array of drawables loaded through the supplied context. createBrushItems lists one tip per
 * textured id in id order, so an item's position in that list equals its id.
 */
package app.brush;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralviria.slideshowmaker.makerslideshow.R;

import java.util.ArrayList;

import app.brush2.Brush;
import app.brush2.ConfettiBrush;
import app.brush2.CurveBrush;
import app.brush2.EraserBrush;
import app.brush2.PenBrush;
import app.brush2.ShapeBrush;
import app.brush2.StampBrush;

public class BrushFactory {
    /**
     * Textured ids run from 1 to 11 without gaps; 0 is left to the confetti brush handled directly
     * in createTexturedBrush.
     */
    public static final int TEXTURED_LOVE2 = 1;
    public static final int TEXTURED_LOVE3 = 2;
    public static final int TEXTURED_STAR1 = 3;
    public static final int TEXTURED_STAR2 = 4;
    public static final int TEXTURED_PETAL = 5;
    public static final int TEXTURED_BUBBLE = 6;
    public static final int TEXTURED_AUTUMN = 7;
    public static final int TEXTURED_EMO = 8;
    public static final int TEXTURED_SNOWFLAKE = 9;
    public static final int TEXTURED_CONFETTI = 10;
    public static final int TEXTURED_BLISSFUL = 11;
    /**
     * Ids 2 and 3 both build a ShapeBrush, passing 0 and 1 respectively; an id outside 0 to 4
     * leaves brush null, and that null is returned.
     */
    static public Brush createBrush(int brushType) {
        Brush brush = null;
        switch (brushType) {
            case 0:
                brush = new CurveBrush();
                break;
            case 1:
                brush = new PenBrush();
                break;
            case 2:
                brush = new ShapeBrush(0);
            break;
            case 3:
                brush = new ShapeBrush(1);
            break;
            case 4:
                brush = new EraserBrush();
                break;
        }
        return brush;
    }

    /**
     * The context is only read for ids 1 to 11; id 0 and unknown ids never touch it.
     */
    static public Brush createTexturedBrush(int id, Context context) {
        Brush brush = null;
        switch (id) {
            // Id 0 returns at once instead of breaking, so it skips the shared return below.
            case 0: return new ConfettiBrush();
            // Each case builds a StampBrush from its own array, with one to seven images depending
            // on the id.
            case TEXTURED_LOVE2: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_love_img_3),
                    context.getResources().getDrawable(R.drawable.aep_love_img_4)
            });
                break;
            case TEXTURED_LOVE3: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_heart_2_img_pink),
                    context.getResources().getDrawable(R.drawable.aep_heart_2_img_white)
            });
                break;
            case TEXTURED_STAR1: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_star_img_9),
                    context.getResources().getDrawable(R.drawable.aep_star_img_10),
                    context.getResources().getDrawable(R.drawable.aep_star_img_11),
                    context.getResources().getDrawable(R.drawable.aep_star_img_13),
                    context.getResources().getDrawable(R.drawable.aep_star_img_14),
            });
            break;
            case TEXTURED_STAR2: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_star3_img_1),
                    context.getResources().getDrawable(R.drawable.aep_star3_img_2),
            });
            break;
            case TEXTURED_PETAL: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_petals_img_1_38),
                    context.getResources().getDrawable(R.drawable.aep_petals_img_9)
            });
            break;
            case TEXTURED_BUBBLE: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_bubble_img_1),
                    context.getResources().getDrawable(R.drawable.aep_bubble_img_2),
                    context.getResources().getDrawable(R.drawable.aep_bubble_img_6),
                    context.getResources().getDrawable(R.drawable.aep_bubble_img_8),
                    context.getResources().getDrawable(R.drawable.aep_bubble_img_glow_2),
                    context.getResources().getDrawable(R.drawable.aep_bubble_img_glow_3),
                    context.getResources().getDrawable(R.drawable.aep_bubble_img_glow_6),
            });
            break;
            case TEXTURED_AUTUMN: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_autumn_img_1),
                    context.getResources().getDrawable(R.drawable.aep_autumn_img_1_0)
            });
            break;
            case TEXTURED_EMO: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_fb_like),
                    context.getResources().getDrawable(R.drawable.aep_fb_love),
                    context.getResources().getDrawable(R.drawable.aep_fb_smiley),
                    context.getResources().getDrawable(R.drawable.aep_fb_wow),
            });
            break;
            case TEXTURED_SNOWFLAKE: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_snowflakes_img_1)
            });
            break;
            case TEXTURED_CONFETTI: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_confetti_img_4),
                    context.getResources().getDrawable(R.drawable.aep_confetti_img_5),
                    context.getResources().getDrawable(R.drawable.aep_confetti_img_6),
                    context.getResources().getDrawable(R.drawable.aep_confetti_img_7),
            });
            break;
            case TEXTURED_BLISSFUL: brush = new StampBrush(new Drawable[] {
                    context.getResources().getDrawable(R.drawable.aep_blissful_blue_image),
                    context.getResources().getDrawable(R.drawable.aep_blissful_white_image),
            });
            break;
            // Any id outside 0 to 11 still returns a brush, built from a null image array.
            default: brush = new StampBrush((Drawable[]) null);
            break;
        }
        return brush;
    }

    /**
     * Twelve items with ids 0 to 11 in order; five are marked featured, and the rest use the
     * three-argument constructor, which sets the flag to false.
     */
    static public ArrayList<BrushItem> createBrushItems() {
        ArrayList<BrushItem> items = new ArrayList<>();
        items.add(new BrushItem(0, "Love1", R.drawable.brush_tip_icon_magic_love));
        items.add(new BrushItem(TEXTURED_LOVE2, "Love2", R.drawable.particle_love_1, true));
        items.add(new BrushItem(TEXTURED_LOVE3, "Love3", R.drawable.particle_heart2_1));
        items.add(new BrushItem(TEXTURED_STAR1, "Star1", R.drawable.particle_star_1, true));
        items.add(new BrushItem(TEXTURED_STAR2, "Star2", R.drawable.particle_star3_1));
        items.add(new BrushItem(TEXTURED_PETAL, "Petal", R.drawable.particle_petals_1, true));
        items.add(new BrushItem(TEXTURED_BUBBLE, "Bubble", R.drawable.particle_bubble_1));
        items.add(new BrushItem(TEXTURED_AUTUMN, "Autumn", R.drawable.particle_autumn_1, true));
        items.add(new BrushItem(TEXTURED_EMO, "Emo", R.drawable.particle_emo_1));
        items.add(new BrushItem(TEXTURED_SNOWFLAKE, "Snowflake", R.drawable.particle_snowflake_1, true));
        items.add(new BrushItem(TEXTURED_CONFETTI, "Confetti", R.drawable.particle_confetti_1));
        items.add(new BrushItem(TEXTURED_BLISSFUL, "Blissful", R.drawable.particle_blissful_1));
        return items;
    }

}
