package app.colorspace

/**
 * A colour space's transfer function (Compose's colour-space DoubleFunction, which Compose keeps
 * internal): `transfer` maps one component value.
 */
fun interface TransferFunction {
    fun transfer(value: Double): Double
}
