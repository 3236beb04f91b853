package o0

/**
 * A colour space's transfer function (Compose's colour-space DoubleFunction, which Compose keeps
 * internal) under its short name: `h` maps one component value.
 */
fun interface h_2 {
    fun h(value: Double): Double
}
