package style;

/**
 * How a slideshow's timing is chosen; the editor's free editing is the only style.
 */
public enum SlideStyle {
    FREE_STYLE
}
