/*
 * An ordered, serializable list of layers in which index order is drawing order, with helpers to
 * build it from string maps and to copy it.
 */
package slideshow.layer.editor;

import app.sticker.StickerDrawable;
import text.render.TextLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LayerList extends ArrayList<LayerObject> implements Serializable {
    /**
     * Maps with a layer_type of text become TextLayer and sticker becomes StickerDrawable. Any
     * other type is skipped without an error. A map with no layer_type key throws a
     * NullPointerException, because equals is called on the missing value.
     */
    public static LayerList fromMaps(List<HashMap<String, String>> maps) {
        LayerList layers = new LayerList();
        for (int i = 0; i < maps.size(); i++) {
            HashMap<String, String> map = maps.get(i);
            if (map.get("layer_type").equals("text")) {
                TextLayer layer = new TextLayer();
                layer.loadFromMap(map);
                layers.add(layer);
            } else if (map.get("layer_type").equals("sticker")) {
                StickerDrawable layer = new StickerDrawable();
                layer.loadFromMap(map);
                layers.add(layer);
            }
        }
        return layers;
    }

    /**
     * Each element is replaced by its own duplicate in the same order, so changing a layer in the
     * copy does not change the original.
     */
    public LayerList copy() {
        LayerList copy = new LayerList();
        for (int i = 0; i < size(); i++) {
            copy.add(get(i).duplicate());
        }
        return copy;
    }
}
