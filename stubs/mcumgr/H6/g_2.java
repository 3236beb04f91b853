// The listener a blocking mcumgr call hands the transport: it puts the reply or the error into the waiting result (o8.a_2) and opens its condition.
package H6;

import errors.DeviceException;
import errors.MtuException;
import responses.DeviceResponse;
import transport.ResponseListener;

public final class g_2 implements ResponseListener {
    public final o8.a_2 a;

    public g_2(o8.a_2 result) {
        this.a = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(DeviceResponse response) {
        a.a = (v8.a_2) response;
        a.c.open();
    }

    @Override
    public void onError(DeviceException error) {
        // The transport's errors become mcumgr's: a payload too long for the MTU an r8.a_2, so the
        // upload can retry it with a smaller one.
        if (error instanceof r8.c_2) {
            a.b = (r8.c_2) error;
        } else if (error instanceof MtuException) {
            a.b = new r8.a_2(((MtuException) error).getLength(), ((MtuException) error).mtu);
        } else {
            a.b = new r8.c_2(error);
        }
        a.c.open();
    }
}
