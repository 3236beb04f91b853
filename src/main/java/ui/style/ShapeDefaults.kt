/*
 * Defines the one rounded-corner shape set the theme uses: small and medium share a radius, and
 * large doubles it.
 */
package ui.style

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.ui.unit.dp

object ShapeDefaults {

  /**
   * Shared shape that ComponentDefaults.AppTheme passes to MaterialTheme.
   */
  @JvmField
  val defaultShape = Shapes(
      small = RoundedCornerShape(4.dp),
      medium = RoundedCornerShape(4.dp),
      large = RoundedCornerShape(8.dp))

}
