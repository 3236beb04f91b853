// The listener a blocking mcumgr call hands the transport: it puts the reply or the error into the waiting result (BlockingResult) and opens its condition.
package io.runtime.mcumgr;

import errors.DeviceException;
import errors.MtuException;
import io.runtime.mcumgr.exception.InsufficientMtuException;
import io.runtime.mcumgr.exception.McuMgrException;
import responses.DeviceResponse;
import transport.ResponseListener;

public final class BlockingResultListener implements ResponseListener {
    public final BlockingResult result;

    public BlockingResultListener(BlockingResult result) {
        this.result = result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(DeviceResponse response) {
        result.response = response;
        result.done.open();
    }

    @Override
    public void onError(DeviceException error) {
        // The transport's errors become mcumgr's: a payload too long for the MTU an InsufficientMtuException,
        // so the upload can retry it with a smaller one.
        if (error instanceof McuMgrException) {
            result.error = (McuMgrException) error;
        } else if (error instanceof MtuException) {
            result.error = new InsufficientMtuException(((MtuException) error).getLength(), ((MtuException) error).mtu);
        } else {
            result.error = new McuMgrException(error);
        }
        result.done.open();
    }
}
