/*
 * Holds strokes and the layer size they were drawn at. copyFrom fills a new list, so later list
 * changes stay separate, while the Brush objects themselves are shared.
 */
package app.brush;

import java.util.ArrayList;
import java.util.List;

import app.brush2.Brush;

public class BrushState {
    public int height;
    public int width;
    public List<Brush> brushes;

    public BrushState() {
        brushes = new ArrayList<>();
    }

    public void copyFrom(BrushState state) {
        brushes = new ArrayList<>();
        for (Brush brush : state.brushes) {
            brushes.add(brush);
        }
        width = state.width;
        height = state.height;
    }
}
