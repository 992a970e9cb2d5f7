/*
 * Builds the list of transition choices on first call and caches it for later calls. It contains
 * 32 entries plus a final "Random" entry. Entry i takes the name at position i, the icon at
 * position i, the index i itself, and the variant list built for i. Names and icons are held in
 * two parallel static lists, each filled once. Their positions must stay in step, so adding or
 * reordering an item means changing both lists, and catalogSize too.
 */
package app.slideshow.transition;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.model.SlideModel;
import com.ralviria.slideshowmaker.makerslideshow.model.SlideSubModel;

import java.util.ArrayList;

public class SlideCatalog {

    /**
     * Shared cache that buildSlides returns by reference, so every caller sees the same list,
     * including any changes a caller makes to it.
     */
    static ArrayList<SlideModel> slides = new ArrayList<>();
    private static final ArrayList<Integer> iconIds = new ArrayList<>();
    private static final ArrayList<String> names = new ArrayList<>();

    public static ArrayList<SlideModel> buildSlides(){

        // Once the list is filled, later calls return it unchanged and never rebuild it.
        if(slides.size()>0){
            return slides;
        }

        // Must not exceed the length of names or iconIds; each of them holds exactly 32 items, so
        // index 31 is the last valid one.
        int catalogSize = 32;

        for(int i=0; i<=(catalogSize-1); i++){

            // buildNames and buildIconIds are called on every pass, but they fill their lists only
            // on the first pass and then return the cached lists. The fourth and fifth arguments
            // are always 0 and false.
            slides.add(new SlideModel(buildNames().get(i),buildIconIds().get(i),i,0,false,buildSubModels(i)));

        }

        // Appended after the numbered entries, so it is always last. It takes -14 in the place
        // where the other entries take their index, and it has no variants.
        slides.add(new SlideModel("Random", R.drawable.icon_mixed_1, -14,0,false,new ArrayList<SlideSubModel>()));

        return slides;
    }

    /**
     * Order is significant: position i here must describe the same item as position i in iconIds
     * and the index i used in buildSlides.
     */
    private static ArrayList<String> buildNames(){

        if(names.size()>0){
            return names;
        }

        names.add("Fade");
        names.add("Move");
        names.add("Skew");
        names.add("Twist");
        names.add("Flip");
        names.add("Rotate");
        names.add("Colors");

        names.add("Heart");
        names.add("Twins");
        names.add("Midst");
        names.add("Wave");
        names.add("Arrow");
        names.add("Grid");
        names.add("Pixel");
        names.add("Flash");
        names.add("Slice");
        names.add("Shutter");
        names.add("Devour");
        names.add("Split");
        names.add("Jigsaw");
        names.add("Window");
        names.add("Harmony");
        names.add("Curtain");
        names.add("Holography");
        names.add("Surge");
        names.add("Paint");
        names.add("Sideways");
        names.add("Chroma");
        names.add("Kernel");
        names.add("Bubble");
        names.add("Bloom");
        names.add("Rhyme");

        return names;
    }

    /**
     * Parallel to names: for example, position 4 holds the Flip name and icon_flip_1.
     */
    private static ArrayList<Integer> buildIconIds(){

        if(iconIds.size()>0){
            return iconIds;
        }

        iconIds.add(R.drawable.icon_fade_1);
        iconIds.add(R.drawable.icon_move_1);
        iconIds.add(R.drawable.icon_skew);
        iconIds.add(R.drawable.icon_twist);
        iconIds.add(R.drawable.icon_flip_1);
        iconIds.add(R.drawable.icon_rotate_1);
        iconIds.add(R.drawable.icon_colors_1);

        iconIds.add(R.drawable.icon_heart_1);
        iconIds.add(R.drawable.icon_twins_1);
        iconIds.add(R.drawable.icon_midst);
        iconIds.add(R.drawable.icon_wave);
        iconIds.add(R.drawable.icon_arrow);
        iconIds.add(R.drawable.icon_grid);
        iconIds.add(R.drawable.icon_pixel_1);
        iconIds.add(R.drawable.icon_flash);
        iconIds.add(R.drawable.icon_slice_1);
        iconIds.add(R.drawable.icon_shutter);
        iconIds.add(R.drawable.icon_devour);
        iconIds.add(R.drawable.icon_split);
        iconIds.add(R.drawable.icon_jigsaw_1);
        iconIds.add(R.drawable.icon_window_1);
        iconIds.add(R.drawable.icon_harmony);
        iconIds.add(R.drawable.icon_curtain);
        iconIds.add(R.drawable.icon_holographic);
        iconIds.add(R.drawable.icon_surge);
        iconIds.add(R.drawable.icon_paint_1);
        iconIds.add(R.drawable.icon_sideways);
        iconIds.add(R.drawable.icon_chroma);
        iconIds.add(R.drawable.icon_kernel_1);
        iconIds.add(R.drawable.icon_bubble_1);
        iconIds.add(R.drawable.icon_bloom_1);
        iconIds.add(R.drawable.icon_rhyme_1);

        return iconIds;
    }

    /**
     * Builds a new list on every call, with no caching. Slide indices without a case return an
     * empty list.
     */
    private static ArrayList<SlideSubModel> buildSubModels(int slide){

        ArrayList<SlideSubModel> list = new ArrayList<>();

        // Only Move, Flip and Rotate have sub variants; every other slide gets an empty list
        switch (slide){

            // Case numbers are catalog positions: 1 is Move, 4 is Flip and 5 is Rotate in the
            // names list.
            case 1:{

                // Each variant gets the slide index and a number from 1 to 4.
                list.add(new SlideSubModel("MO_01",R.drawable.icon_move_1,slide,1));
                list.add(new SlideSubModel("MO_02",R.drawable.icon_move_2,slide,2));
                list.add(new SlideSubModel("MO_03",R.drawable.icon_move_3,slide,3));
                list.add(new SlideSubModel("MO_04",R.drawable.icon_move_4,slide,4));

                // Each variant list ends with a MIX entry numbered -12 instead of a variant
                // number.
                list.add(new SlideSubModel("MIX",R.drawable.icon_mixed_1,slide,-12));

                break;
            }

            case 4:{

                list.add(new SlideSubModel("FL_01",R.drawable.icon_flip_1,slide,1));
                list.add(new SlideSubModel("FL_02",R.drawable.icon_flip_2,slide,2));
                list.add(new SlideSubModel("FL_03",R.drawable.icon_flip_3,slide,3));
                list.add(new SlideSubModel("FL_04",R.drawable.icon_flip_4,slide,4));

                list.add(new SlideSubModel("MIX",R.drawable.icon_mixed_1,slide,-12));

                break;
            }

            case 5:{

                list.add(new SlideSubModel("RO_01",R.drawable.icon_rotate_1,slide,1));
                list.add(new SlideSubModel("RO_02",R.drawable.icon_rotate_2,slide,2));
                list.add(new SlideSubModel("RO_03",R.drawable.icon_rotate_3,slide,3));
                list.add(new SlideSubModel("RO_04",R.drawable.icon_rotate_4,slide,4));

                list.add(new SlideSubModel("MIX",R.drawable.icon_mixed_1,slide,-12));

                break;
            }
        }

        return list;
    }

}
