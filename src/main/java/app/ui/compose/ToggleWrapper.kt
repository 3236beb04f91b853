package app.ui.compose

import D8.E_2

import E.D_2

import Q8.p_2

import V.h1_2

import kotlin.jvm.internal.Lambda

class ToggleWrapper(
    val flags: Int,
    val onClick: D_2,
    val text: String,
    val checked: Boolean
) : Lambda<E_2>(2),
    p_2<V.i_2, Int, E_2> {
    override fun invoke(composer: V.i_2, changed: Int): E_2 {
        // flags or 1 forces the rerun of DevToggleItem rather than letting it skip.
        DevToggleItem(text, checked, onClick, composer, h1_2.b(flags or 1))
        return E_2.a
    }
}
