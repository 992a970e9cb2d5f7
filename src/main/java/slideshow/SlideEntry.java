package slideshow;

import java.io.Serializable;

/**
 * One transition of a slideshow: the SlideCatalog effect id and its variant.
 */
public class SlideEntry implements Serializable {
    public final float effect;
    public final float variant;

    public SlideEntry(float effect, float variant) {
        this.effect = effect;
        this.variant = variant;
    }
}
