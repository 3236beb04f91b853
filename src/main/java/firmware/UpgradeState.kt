package firmware

import app.update.UpdateState

/** The stage of a running upgrade that must be cancelled when the update screen stops. */
sealed class UpgradeState {
    object Uploading : UpgradeState()
    object Validating : UpgradeState()
    object Other : UpgradeState()

    companion object {
        fun of(state: UpdateState): UpgradeState = when (state) {
            is UpdateState.Uploading -> Uploading
            is UpdateState.Validating -> Validating
            else -> Other
        }
    }
}
