package app.util

import java.util.UUID

/** The 16-bit short form of a Bluetooth base UUID, else the whole UUID. */
fun UUID.toShortString(): String = toString().let {
    if (it.endsWith("-0000-1000-8000-00805f9b34fb")) it.substring(4, 8) else it
}
