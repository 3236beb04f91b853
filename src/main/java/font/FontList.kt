package font

import androidx.compose.ui.text.font.FontVariation

/**
 * Holds the given entries, whose keys must all be distinct.
 */
class FontList(
  vararg fonts: FontVariation.Setting
) {
  /**
   * Grouping by axis name keeps first-seen order, so a valid list keeps input order; any repeated key
   * throws IllegalArgumentException.
   */
  val fonts: ArrayList<FontVariation.Setting> = ArrayList(fonts.groupBy { it.axisName }
    .map { (name, duplicates) ->
      require(duplicates.size == 1) {
        "'${name}' must be unique. Actual [ [${duplicates.joinToString()}]"
      }
      duplicates
    }
    .flatten())

  init {
    // Looks for the first entry that needs density; the outcome is not kept
    var index = 0
    while (index < this.fonts.size && !this.fonts[index].needsDensity) {
      index++
    }
  }

  /**
   * Compares two [FontList]s for equality.
   *
   * Two objects are considered equals, if [fonts] is the same.
   *
   * @see hashCode
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FontList) return false

    // List equality, so the same entries in another order are not equal.
    if (fonts != other.fonts) return false

    return true
  }

  /**
   * Return the hashcode for `this` [FontList].
   *
   * Two objects are considered equals, if [fonts] is the same.
   *
   * @see equals
   */
  override fun hashCode(): Int {
    return fonts.hashCode()
  }
}
