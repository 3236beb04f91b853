package no.nordicsemi.android.ble

// Names the code uses, joined to the Nordic BLE classes that stand under them.
typealias b_2 = BleManager
