/*
 * Builds one shared ShapesHolder from three rounded-corner shapes, two made with 4.0f and one with
 * 8.0f, plus a trailing int.
 */
package ui.style.javaforms;

import ui.style.bridge.RoundedCorners;
import ui.style.bridge.ShapesHolder;

public final class ShapeDefaults {

  /**
   * Shared shape that ComponentDefaults.AppTheme passes to MaterialTheme.
   */
  public static final ShapesHolder defaultShape = new ShapesHolder(
      RoundedCorners.shape(4.0f),
      RoundedCorners.shape(4.0f),
      RoundedCorners.shape(8.0f),
      17);

}
