// mcumgr's McuMgrErrorException: the device answered with a non-zero return code.
package io.runtime.mcumgr.exception;

import status.ResponseCode;

public class McuMgrErrorException extends McuMgrException {
    public final ResponseCode code;

    public McuMgrErrorException(ResponseCode code) {
        super("Mcu Mgr Error: " + code);
        this.code = code;
    }
}
