package app.improv

/** One queued GATT operation of ImprovManager. */
internal sealed class GattOperation
internal object DisconnectOperation : GattOperation()
internal object RequestMtuOperation : GattOperation()
internal object DiscoverServicesOperation : GattOperation()
