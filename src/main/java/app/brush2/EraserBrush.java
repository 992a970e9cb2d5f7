package app.brush2;

/**
 * A curve that erases what lies under it instead of painting.
 */
public class EraserBrush extends CurveBrush {

  public EraserBrush() {
    super();
    this.setMode(BrushMode.ERASER);
  }

  @Override
  public Brush copy() {
    return new EraserBrush();
  }
}
