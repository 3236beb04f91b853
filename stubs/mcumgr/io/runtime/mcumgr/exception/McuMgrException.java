// mcumgr's McuMgrException: an SMP request failed (an errors.DeviceException the upload code of app/upload throws and catches).
package io.runtime.mcumgr.exception;

import errors.DeviceException;

public class McuMgrException extends DeviceException {
    public McuMgrException(String message) {
        super(message);
    }

    public McuMgrException(Throwable cause) {
        super(cause);
    }
}
