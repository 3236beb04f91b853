package o0

/**
 * The parts of an RGB colour space (Compose's Rgb) its transfer lambdas read: the range of its
 * components (`e` lowest, `f` highest) and its two transfer functions as given, before clamping to
 * that range (`k` the opto-electronic one, linear to encoded; `n` the electro-optical one, encoded
 * to linear).
 */
class n_2(
    @JvmField val e: Double,
    @JvmField val f: Double,
    @JvmField val k: h_2,
    @JvmField val n: h_2,
)
