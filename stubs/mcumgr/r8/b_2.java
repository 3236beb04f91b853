// mcumgr's McuMgrErrorException: the device answered with a non-zero return code.
package r8;

import status.ResponseCode;

public class b_2 extends c_2 {
    public final ResponseCode a;

    public b_2(ResponseCode code) {
        super("Mcu Mgr Error: " + code);
        this.a = code;
    }
}
