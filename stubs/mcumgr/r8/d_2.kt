// mcumgr's request timeout error, joined to the stand-in the app throws (errors.TimeoutException).
package r8

typealias d_2 = errors.TimeoutException
