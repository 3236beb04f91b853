package app.colorspace

/**
 * The parts of an RGB colour space (Compose's Rgb) its transfer lambdas read: the range of its
 * components (`min` lowest, `max` highest) and its two transfer functions as given, before clamping to
 * that range (`oetf` the opto-electronic one, linear to encoded; `eotf` the electro-optical one, encoded
 * to linear).
 */
class RgbTransfer(
    @JvmField val min: Double,
    @JvmField val max: Double,
    @JvmField val oetf: TransferFunction,
    @JvmField val eotf: TransferFunction,
)
