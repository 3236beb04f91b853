// mcumgr's disconnected-device error, joined to the stand-in the app throws (errors.DisconnectedException).
package n8

typealias b_2 = errors.DisconnectedException
