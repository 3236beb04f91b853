// mcumgr's McuMgrErrorCode.valueOf as the decompiled upload code calls it: the status.ResponseCode of an SMP rc.
package G;

import status.ResponseCode;

public final class U_2 {
    private U_2() {}

    public static ResponseCode a(int rc) {
        return ResponseCode.fromRc(rc);
    }
}
