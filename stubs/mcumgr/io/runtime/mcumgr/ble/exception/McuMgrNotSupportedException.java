// mcumgr's BLE transport error for a device that lacks the SMP service or its characteristic.
package io.runtime.mcumgr.ble.exception;

import errors.DeviceException;

public class McuMgrNotSupportedException extends DeviceException {
    public McuMgrNotSupportedException() {
        super("Device not supported");
    }
}
