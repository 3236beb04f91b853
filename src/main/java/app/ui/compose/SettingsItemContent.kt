package app.ui.compose

import A0.v_2

import A6.L_2

import C.C0_2

import D8.E_2

import E.D_2

import Q8.p_2

import T.Q_2
import T.s_2

import V.J0_2

import kotlin.jvm.internal.Lambda

class SettingsItemContent(
    val flags: Int,
    val onClick: D_2,
    val label: String,
    val enabled: Boolean
) : Lambda<E_2>(2),
    p_2<V.i_2, Int, E_2> {
    override fun invoke(composer: V.i_2, changed: Int): E_2 {
        if ((changed and 0xb) != 2 || !composer.t()) {
            val modifierCompanion = h0.f_2.a_2.g
            // When enabled is true, the content is a centred progress indicator. When it is false,
            // it is a button.
            if (enabled) {
                // Progress indicator centred in a full-width box
                composer.e(703267357)
                val boxModifier: h0.f_2 =
                    androidx.compose.foundation.layout.f_2.n(
                        androidx.compose.foundation.layout.f_2.c(
                            modifierCompanion,
                            1f
                        ),
                        h0.a_2.a_3.e,
                        2
                    )
                composer.e(733328855)
                val boxPolicy =
                    C.j_2.c(
                        h0.a_2.a_3.a,
                        false,
                        composer
                    )
                composer.e(
                    (-1323940314)
                )
                val compositeHash: Int = composer.C()
                val localMap = composer.z()
                val nodeFactory = C0.e_2.a_2.b_5
                val boxContent =
                    v_2.a(
                        boxModifier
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
                q5.a_2.v(C0.e_2.a_2.e, composer, boxPolicy)
                q5.a_2.v(C0.e_2.a_2.d_4, composer, localMap)
                val setCompositeHash = C0.e_2.a_2.f
                if (composer.n() || composer.f() != compositeHash) {
                    C0_2.g(
                        compositeHash,
                        composer,
                        compositeHash,
                        setCompositeHash
                    )
                }
                L_2.g(0, boxContent, J0_2(composer), composer, 2058660585)
                // Mask 26 (bits 1, 3, 4) defaults the two colours and the cap. Only the 48 size
                // modifier and the 4f stroke are supplied.
                Q_2.a(
                    androidx.compose.foundation.layout.f_2.g(
                        modifierCompanion,
                        48f
                    ),
                    0L,
                    4f,
                    0L,
                    0,
                    composer,
                    390,
                    26
                )
                // Four calls close the box. The fifth closes the branch group 703267357.
                composer.F()
                composer.H()
                composer.F()
                composer.F()
                composer.F()
            } else {
                // Full-width button with the label
                composer.e(703267726)
                val buttonModifier: h0.f_2 =
                    androidx.compose.foundation.layout.f_2.c(
                        modifierCompanion,
                        1f
                    )
                // Key -1405240344 keeps the label lambda's identity stable across passes, so it is
                // not rebuilt each time.
                val labelContent =
                    d0.c_2.b(
                        composer,
                        -1405240344,
                        ButtonLabelContent(
                            label,
                            flags
                        )
                    )
                // Mask 508 (bits 2–8) defaults the middle arguments. onClick, the modifier and the
                // label are supplied. flags shr 6 and 0xe moves onClick's change bits into slot 0.
                s_2.a(
                    onClick,
                    buttonModifier,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    labelContent,
                    composer,
                    flags shr 6 and 0xe or 0x30000030,
                    508
                )
                composer.F()
            }
        } else {
            composer.x()
        }
        return E_2.a
    }
}
