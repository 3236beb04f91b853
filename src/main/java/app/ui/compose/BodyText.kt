package app.ui.compose

import A6.n_2

import D8.E_2

import K0.y_2

import Q8.p_2

import T.Q0_2
import T.R0_2
import T.S0_2
import T.u_2
import T.v_2

import V.h1_2

import kotlin.jvm.internal.Lambda

/**
 * Body text in the current content colour, 16sp.
 */
fun BodyText(text: String, composer: V.i_2, changed: Int) {
    var dirty = changed
    val restartable = composer.q(-1798516935)
    // When the caller left text's bits at 0, they are derived by comparing with the stored value.
    // 4 means changed and 2 means same.
    if ((changed and 0xe) == 0) {
        dirty = (if (restartable.I(text)) 4 else 2) or changed
    }
    if ((dirty and 0xb) == 2 && restartable.t()) {
        restartable.x()
    } else {
        // Style and colour are read from the current composition locals, so changing those locals
        // redraws this text.
        val style: y_2 = (restartable.m(S0_2.a_5) as R0_2).g
        val color: Long = (restartable.m(v_2.a_5) as u_2).a
        // Mask 65520 (bits 4–15) defaults everything except text, modifier, colour, 16sp and
        // style. 0xc30 gives fixed change bits for the constant arguments.
        Q0_2.b(
            text,
            androidx.compose.foundation.layout.f_2.m(h0.f_2.a_2.g, h0.a_2.a_3.k, 2),
            color,
            n_2.p(16),
            null,
            null,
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
            dirty and 0xe or 0xc30,
            0,
            65520
        )
    }
    val scope = restartable.U()
    if (scope != null) {
        // Recomposes with the same arguments
        scope.d = object : Lambda<E_2>(2), p_2<V.i_2, Int, E_2> {
            override fun invoke(recomposer: V.i_2, ignored: Int): E_2 {
                // The original changed flags are reused with bit 0 set. The recomputed dirty value
                // is not kept.
                BodyText(text, recomposer, h1_2.b(changed or 1))
                return E_2.a
            }
        }
    }
}
