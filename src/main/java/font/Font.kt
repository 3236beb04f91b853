package font

/** A font of a family: its weight and its style (0 normal, 1 italic). */
interface Font {
  val weight: FontWeight
  val style: Int
}
