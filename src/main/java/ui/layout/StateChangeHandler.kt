package ui.layout

import A6.W_2
import H.d_2
import L.Z_2
import Q0.A_2
import Q0.q_2
import Q0.s_2
import Q0.z_2
import f9.f_2
import l0.x_2

class StateChangeHandler(
    val stateHolder: FieldState,
    val scope: A_2?,
    val animated: Boolean,
    val enabled: Boolean,
    val spec: z_2,
    val decay: q_2,
    val animationSpec: s_2,
    val channel: Z_2,
    val coroutineScope: f_2,
    val owner: d_2
) : (x_2) -> Unit {
    override fun invoke(p1: x_2) {
        // Only a change in p1.e() triggers any work, so repeated equal values are ignored.
        if (this.stateHolder.isRunning() != p1.e()) {
            this.stateHolder.runningState.value = p1.e()
            this.scope?.also {
                // Reads the value just written above. A session starts only when running, animated
                // and not enabled. Every other combination ends it.
                if (this.stateHolder.isRunning() && this.animated && !this.enabled) {
                    StateUtils.startSession(
                        it,
                        this.stateHolder,
                        this.spec,
                        this.decay,
                        this.animationSpec
                    )
                } else {
                    StateUtils.endSession(this.stateHolder)
                }
                if (p1.e()) {
                    // Launches only when running and a current job exists.
                    this.stateHolder.currentJob()?.also { job ->
                        val block = FocusBlock(
                            this.owner,
                            this.spec,
                            this.stateHolder,
                            job,
                            this.animationSpec,
                            null
                        )
                        W_2.P(this.coroutineScope, null, null, block, 3)
                    }
                }
            }
            // Runs even when scope is null, each time running switches off.
            if (!p1.e()) {
                this.channel.e(null)
            }
        }
    }
}
