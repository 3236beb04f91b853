package app.ui.compose

import D8.E_2

import Q8.p_2

import V.h1_2

import app.viewmodel.FcmViewModel

import com.ixdebex.ui.ButtonAction
import com.ixdebex.ui.NavigationAction

import kotlin.jvm.internal.Lambda

class SettingsScreenWrapper(
    val modifier: h0.f_2,
    val viewModel: FcmViewModel,
    val state: NavigationAction,
    val callbacks: ButtonAction,
    val changedFlags: Int
) : Lambda<E_2>(2),
    p_2<V.i_2, Int, E_2> {
    override fun invoke(composer: V.i_2, changed: Int): E_2 {
        // h1_2.b(changedFlags or 1) sets the lowest bit, so this rerun of DevMenu is forced rather
        // than skipped.
        DevMenu(
            modifier,
            viewModel,
            state,
            callbacks,
            composer,
            h1_2.b(changedFlags or 1)
        )
        return E_2.a
    }
}
