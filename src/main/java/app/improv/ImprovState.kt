package app.improv

/**
 * What the glasses connection shows on screen: scanning, connecting, connected, not found or failed,
 * services ready (Enabled(true)), or permissions still to grant.
 */
sealed class ImprovState {
    object Idle : ImprovState()
    object Scanning : ImprovState()
    object Connecting : ImprovState()
    object Connected : ImprovState()
    object Failed : ImprovState()
    data class Enabled(val enabled: Boolean) : ImprovState()
    data class PermissionsRequired(val permissions: List<String>) : ImprovState()
}

/** Wi-Fi setup progress of the glasses. */
enum class ConnectionState { Disconnected, Connecting, Idle, Failed, SetupCompleted }

/** The Wi-Fi networks the glasses report. */
sealed class ImprovNetworkListState {
    object Empty : ImprovNetworkListState()
    data class NetworksFound(val networks: Collection<ImprovScannedNetwork>) : ImprovNetworkListState()
}

/** Why a scan runs: first pairing, pairing another reader, or reaching the paired glasses (auth sent). */
enum class RemoteCommand {
    Default, Pairing, PermissionRequest;

    companion object {
        val IdleScanType = Default
        val REMOTE_CONNECT = PermissionRequest
        val Active = PermissionRequest
    }
}

typealias ScanType = RemoteCommand

typealias BleCallbacks = app.repository.ViewModelHolder
