// mcumgr's BLE transport error for a request made while the phone's Bluetooth adapter is off.
package n8;

import errors.DeviceException;

public class a_2 extends DeviceException {
    public a_2() {
        super("Bluetooth adapter disabled");
    }
}
