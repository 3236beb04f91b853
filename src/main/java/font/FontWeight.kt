package font

/**
 * Defines the font weight for the given text.
 *
 * The font weight values available are:
 * * 100
 * * 200
 * * [Light] - 300
 * * [Normal] - 400
 * * [Medium] - 500
 * * [SemiBold] - 600
 * * [Bold] - 700
 * * [ExtraBold] - 800
 * * 900
 *
 * @param weight An integer between 1 and 1000 inclusive, with larger values being heavier weight
 *
 */
data class FontWeight(val weight: Int) : Comparable<FontWeight> {
  init {
    // 1000 is allowed and 1001 is not; values outside the range throw IllegalArgumentException.
    require(1 <= weight && weight < 1001) {
      "Font weight can be in range [1, 1000]. Current value: $weight"
    }
  }

  /**
   * Ordering uses only the number, which agrees with data-class equality since weight is the sole
   * property.
   */
  override fun compareTo(other: FontWeight): Int {
    return weight.compareTo(other.weight)
  }

  companion object {
    /**
     * Light
     */
    val Light = FontWeight(300)

    /**
     * Normal / regular / plain
     */
    val Normal = FontWeight(400)

    /**
     * Medium
     */
    val Medium = FontWeight(500)

    /**
     * Semi Bold
     */
    val SemiBold = FontWeight(600)

    /**
     * Bold
     */
    val Bold = FontWeight(700)

    /**
     * Extra Bold
     */
    val ExtraBold = FontWeight(800)

    /**
     * Alias of [Normal]
     */
    val Regular = Normal

    /**
     * Aliases are the same instances, so both == and === hold against the originals.
     */
    val MediumAlias = Medium
    val SemiBoldAlias = SemiBold
    val BoldAlias = Bold

    /**
     * The list of [FontWeight] values, from thinnest to boldest
     */
    val AllWeights: List<FontWeight> = listOf(
      FontWeight(100), FontWeight(200), Light, Normal,
      Medium, SemiBold, Bold, ExtraBold, FontWeight(900)
    )
  }
}
