// mcumgr's McuMgrResponse: an SMP reply (a responses.DeviceResponse under the name the decompiled upload code reads).
package v8;

import responses.DeviceResponse;

public class a_2 extends DeviceResponse {
}
