package ui.layout

import L.W_2
import Q0.j_2

object IndexOffsetMapper : (W_2) -> j_2? {
    // Distance from the low 32 bits of f to the offset; null when there is no offset.
    override fun invoke(p1: W_2): j_2? {
        // The first coordinate is always 0. With offset 120 and f 40 the result is j_2(0, 80).
        return p1.a()?.let { offset ->
            j_2(
                0,
                offset.toInt()
                        - p1.f.toInt()
            )
        }
    }
}
