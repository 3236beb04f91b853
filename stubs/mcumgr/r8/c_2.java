// mcumgr's McuMgrException: an SMP request failed (an errors.DeviceException under the name the decompiled upload code throws and catches).
package r8;

import errors.DeviceException;

public class c_2 extends DeviceException {
    public c_2(String message) {
        super(message);
    }

    public c_2(Throwable cause) {
        super(cause);
    }
}
