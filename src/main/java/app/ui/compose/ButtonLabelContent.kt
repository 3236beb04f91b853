package app.ui.compose

import C.y0_2

import D8.E_2

import Q8.q_2

import T.Q0_2

import kotlin.jvm.internal.Lambda

class ButtonLabelContent(
    val text: String,
    val flags: Int
) : Lambda<E_2>(3),
    q_2<y0_2, V.i_2, Int, E_2> {
    override fun invoke(rowScope: y0_2, composer: V.i_2, changed: Int): E_2 {
        // This content takes three parameters, so the skip test uses mask 0x51 with 16 as the
        // unchanged pattern.
        if ((changed and 0x51) != 16 || !composer.t()) {
            // flags and 0xe forwards only text's change bits. Mask 131070 (bits 1–16) marks every
            // argument after text as a default.
            Q0_2.b(
                text,
                null,
                0L,
                0L,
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
                null,
                composer,
                flags and 0xe,
                0,
                131070
            )
        } else {
            composer.x()
        }
        return E_2.a
    }
}
