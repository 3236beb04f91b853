// mcumgr's BLE transport error for a request made while the phone's Bluetooth adapter is off.
package io.runtime.mcumgr.ble.exception;

import errors.DeviceException;

public class McuMgrBluetoothDisabledException extends DeviceException {
    public McuMgrBluetoothDisabledException() {
        super("Bluetooth adapter disabled");
    }
}
