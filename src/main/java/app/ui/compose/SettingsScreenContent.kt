package app.ui.compose

import A0.v_2

import A6.L_2

import C.C0_2
import C.s_2
import C.x0_2
import C.z0_2

import C0.w_2

import D8.E_2

import E.D_2

import Q8.p_2

import T.v0_2
import T.w0_2

import V.J0_2
import V.J_2
import V.e1_2
import V.o0_2

import app.viewmodel.FcmViewModel

import com.ixdebex.ui.ButtonAction
import com.ixdebex.ui.NavigationAction

import kotlin.jvm.internal.Lambda

import theme.AppColors

import w.K_2

class SettingsScreenContent(
    val error: e1_2<Exception?>,
    val snackbarState: w0_2,
    val modifier: h0.f_2,
    val callbacks: ButtonAction,
    val changedFlags: Int,
    val state: NavigationAction,
    val title: e1_2<String>,
    val pageCount: e1_2<Int>,
    val wordCount: e1_2<Int>,
    val charCount: e1_2<Int>,
    val readingMinutes: e1_2<Int>,
    val loading: e1_2<Boolean>,
    val checked: e1_2<Boolean>,
    val viewModel: FcmViewModel
) : Lambda<E_2>(2),
    p_2<V.i_2, Int, E_2> {
    override fun invoke(composer: V.i_2, changed: Int): E_2 {
        // The body is redrawn unless the changed bits equal exactly 2 and the composer allows
        // skipping. In that case x() keeps the previous output.
        if ((changed and 0xb) != 2 || !composer.t()) {
            val errorState = error
            val errorValue = errorState.value
            // The effect is kept in a slot under group key 511388516. It is rebuilt only when the
            // error state or the host state changed, or when the slot still holds V.i_2.a_2.a.
            // Otherwise the old coroutine body is reused.
            composer.e(511388516)
            val errorChanged: Boolean = composer.I(errorState)
            val hostState: w0_2 = snackbarState
            val keysChanged: Boolean = errorChanged or composer.I(hostState)
            var effect: Any? = composer.f()
            if (keysChanged || effect == V.i_2.a_2.a) {
                effect = ErrorSnackbarEffect(errorState, hostState, null)
                composer.B(effect)
            }
            // Closes the group opened by e(511388516). It must be called even when the effect was
            // reused.
            composer.F()
            // errorValue is passed as the key, so each new error value restarts the effect.
            J_2.c(
                effect as p_2<Any?, Any?, Any?>,
                composer,
                errorValue
            )
            val background = AppColors.background
            val backgroundModifier: h0.f_2 =
                androidx.compose.foundation.c_2.a(
                    modifier,
                    background
                )
            // The same 16 is used for the outer padding and for the gap under the title row.
            val padding = 16f
            val boxModifier: h0.f_2 =
                androidx.compose.foundation.layout.e_2.e(backgroundModifier, padding)
                    .u(androidx.compose.foundation.layout.f_2.c)

            // Box
            composer.e(733328855)
            // Box: an open group, then a node that is created when inserting (n()) and reused
            // otherwise. Its measure policy and locals are written on every pass.
            val boxPolicy =
                C.j_2.c(
                    h0.a_2.a_3.a,
                    false,
                    composer
                )
            composer.e(
                (-1323940314)
            )
            val boxHash: Int = composer.C()
            val boxLocals = composer.z()
            val nodeFactory = C0.e_2.a_2.b_5
            val boxContent =
                v_2.a(
                    boxModifier
                )
            // The applier is checked before a node is emitted. q5.a_2.q() is called when there is
            // none.
            if ((composer.u() == null)) {
                q5.a_2.q()
            }
            composer.s()
            if (composer.n()) {
                composer.v(nodeFactory)
            } else {
                composer.A()
            }
            val setMeasurePolicy = C0.e_2.a_2.e
            q5.a_2.v(setMeasurePolicy, composer, boxPolicy)
            val setLocals = C0.e_2.a_2.d_4
            q5.a_2.v(setLocals, composer, boxLocals)
            val setCompositeHash = C0.e_2.a_2.f
            // The composite hash is written only for a new node or when the hash differs from the
            // stored one.
            if (composer.n() || composer.f() != boxHash) {
                C0_2.g(
                    boxHash,
                    composer,
                    boxHash,
                    setCompositeHash
                )
            }
            L_2.g(0, boxContent, J0_2(composer), composer, 2058660585)
            val boxScope = androidx.compose.foundation.layout.b_2.a

            // Column
            composer.e(-483455358)
            val modifierCompanion = h0.f_2.a_2.g
            val columnPolicy =
                s_2.a(
                    C.d_2.c,
                    h0.a_2.a_3.m,
                    composer
                )
            composer.e(
                (-1323940314)
            )
            val columnHash: Int = composer.C()
            val columnLocals = composer.z()
            val columnContent =
                v_2.a(
                    modifierCompanion
                )
            if ((composer.u() == null)) {
                q5.a_2.q()
            }
            composer.s()
            if (composer.n()) {
                composer.v(nodeFactory)
            } else {
                composer.A()
            }
            q5.a_2.v(setMeasurePolicy, composer, columnPolicy)
            q5.a_2.v(setLocals, composer, columnLocals)
            if (composer.n() || composer.f() != columnHash) {
                C0_2.g(
                    columnHash,
                    composer,
                    columnHash,
                    setCompositeHash
                )
            }
            L_2.g(0, columnContent, J0_2(composer), composer, 2058660585)

            // Title row
            val centerVertically = h0.a_2.a_3.k
            // Mask 7 marks start, top and end as defaults, so only the 16 bottom padding applies.
            val rowModifier: h0.f_2 =
                androidx.compose.foundation.layout.e_2.i(
                    modifierCompanion,
                    0f,
                    0f,
                    0f,
                    padding,
                    7
                )
            composer.e(693286680)
            val rowPolicy =
                x0_2.a(
                    C.d_2.a,
                    centerVertically,
                    composer
                )
            composer.e(
                (-1323940314)
            )
            val rowHash: Int = composer.C()
            val rowLocals = composer.z()
            val rowContent =
                v_2.a(
                    rowModifier
                )
            if ((composer.u() == null)) {
                q5.a_2.q()
            }
            composer.s()
            if (composer.n()) {
                composer.v(nodeFactory)
            } else {
                composer.A()
            }
            q5.a_2.v(setMeasurePolicy, composer, rowPolicy)
            q5.a_2.v(setLocals, composer, rowLocals)
            if (composer.n() || composer.f() != rowHash) {
                C0_2.g(
                    rowHash,
                    composer,
                    rowHash,
                    setCompositeHash
                )
            }
            L_2.g(0, rowContent, J0_2(composer), composer, 2058660585)
            val rowScope = z0_2.a
            // Shifting by 6 moves the outer flags down by two parameter slots. Example: state's
            // bits 7–9 land in bits 1–3, read with 0xe. callbacks' bits 10–12 land in bits 4–6,
            // read with 0x70.
            val shiftedFlags: Int = changedFlags shr 6
            NavigationButton(
                state,
                composer,
                shiftedFlags and 0xe
            )
            // Weight 1 with fill true gives the title all row width left after the navigation
            // button.
            TitleText(
                w_2.I(composer, 2132018126),
                rowScope.a(
                    modifierCompanion,
                    1f,
                    true
                ),
                composer,
                0
            )
            // Closes the row in reverse of opening: node group, node, then the two outer groups.
            // The count must match the e() calls above.
            composer.F()
            composer.H()
            composer.F()
            composer.F()
            // Each line formats a string resource with the current state value. The values are
            // read here, so a change in any of them redraws this content.
            BodyText(
                w_2.H(2132018156, arrayOf<Any>(title.value), composer),
                composer,
                0
            )
            BodyText(
                w_2.H(2132018142, arrayOf<Any>(pageCount.value), composer),
                composer,
                0
            )
            BodyText(
                w_2.H(2132017195, arrayOf<Any>(wordCount.value), composer),
                composer,
                0
            )
            BodyText(
                w_2.H(2132018141, arrayOf<Any>(charCount.value), composer),
                composer,
                0
            )
            BodyText(
                w_2.H(2132017194, arrayOf<Any>(readingMinutes.value), composer),
                composer,
                0
            )
            // DevMenuLambdas.loadingContent is shown only while loading is true. It uses the K_2
            // transitions on entry and exit.
            androidx.compose.animation.a_2.b(
                loading.value,
                null,
                K_2.b(null, 3),
                K_2.c(null, 3),
                null,
                DevMenuLambdas.loadingContent,
                composer,
                1600518,
                18
            )
            // callbacks' own change bits are forwarded in slot 1 (0x70), so the button can skip
            // when they are unchanged.
            DevButton(
                w_2.I(composer, 2132017999),
                callbacks,
                composer,
                shiftedFlags and 0x70
            )
            DevToggleItem(
                w_2.I(composer, 2132018078),
                checked.value,
                D_2(viewModel, 7),
                composer,
                0
            )
            DevButton(
                w_2.I(composer, 2132017270),
                Q0.D_2(viewModel, 4),
                composer,
                0
            )
            DevButton(
                w_2.I(composer, 2132017271),
                o0_2(viewModel, 1),
                composer,
                0
            )
            // Closes the column, matching its e() calls.
            composer.F()
            composer.H()
            composer.F()
            composer.F()
            // Emitted after the column, so the snackbar host is drawn above it inside the box.
            v0_2.b(
                snackbarState,
                boxScope.a(
                    modifierCompanion,
                    h0.a_2.a_3.h
                ),
                null,
                composer,
                6
            )
            // Closes the outer box.
            composer.F()
            composer.H()
            composer.F()
            composer.F()
        } else {
            composer.x()
        }
        return E_2.a
    }
}
