// mcumgr's BLE transport error for a device that lacks the SMP service or its characteristic.
package n8;

import errors.DeviceException;

public class c_2 extends DeviceException {
    public c_2() {
        super("Device not supported");
    }
}
