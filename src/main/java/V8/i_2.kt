package V8

/** kotlin.ranges helpers under short names: `H` is Double.coerceIn. */
object i_2 {
    @JvmStatic
    fun H(value: Double, minimum: Double, maximum: Double): Double = value.coerceIn(minimum, maximum)
}
