// mcumgr's McuMgrCallback (a transport.ResponseListener): a is onError, given the request's failure.
package k8;

import errors.DeviceException;
import transport.ResponseListener;

public interface b_2 extends ResponseListener {
    default void a(DeviceException error) {
        onError(error);
    }
}
