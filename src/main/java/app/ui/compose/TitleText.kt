package app.ui.compose

import A6.n_2

import D8.E_2

import K0.y_2

import P0.z_2

import Q8.p_2

import T.Q0_2
import T.R0_2
import T.S0_2
import T.u_2
import T.v_2

import V.h1_2

import kotlin.jvm.internal.Lambda

/**
 * Title text in the current content colour, 28sp.
 */
fun TitleText(
    text: String,
    modifier: h0.f_2,
    composer: V.i_2,
    changed: Int
) {
    var dirty = changed
    val restartable = composer.q(23423564)
    // The text bits are derived from the stored value only when the caller did not supply them. 4
    // means changed and 2 means same.
    if ((changed and 0xe) == 0) {
        dirty = (if (restartable.I(text)) 4 else 2) or changed
    }
    if ((dirty and 0xb) == 2 && restartable.t()) {
        restartable.x()
    } else {
        val style: y_2 = (restartable.m(S0_2.a_5) as R0_2).g
        val color: Long = (restartable.m(v_2.a_5) as u_2).a
        val fontWeight = z_2.q
        // Mask 65490 leaves text, colour, 28sp, weight and style as supplied. Every other argument
        // takes its default. 0x30c00 gives fixed change bits for the constant arguments.
        Q0_2.b(
            text,
            null,
            color,
            n_2.p(28),
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            restartable,
            dirty and 0xe or 0x30c00,
            0,
            65490
        )
    }
    val scope = restartable.U()
    if (scope != null) {
        // Recomposes with the same arguments
        scope.d = object : Lambda<E_2>(2), p_2<V.i_2, Int, E_2> {
            override fun invoke(recomposer: V.i_2, ignored: Int): E_2 {
                // Reruns with the captured text and modifier, and with bit 0 set on the original
                // flags.
                TitleText(text, modifier, recomposer, h1_2.b(changed or 1))
                return E_2.a
            }
        }
    }
}
