// mcumgr's transfer call: sends the upload chunk by chunk until the device has all of it.
package io.runtime.mcumgr.transfer;

import java.util.concurrent.Callable;

import app.upload.UploadChunk;
import io.runtime.mcumgr.exception.InsufficientMtuException;

public class UploadCall implements Callable<UploadChunk> {
    public final UploadChunk upload;

    public UploadCall(UploadChunk upload) {
        this.upload = upload;
    }

    /**
     * Declares the MTU failure, which the caller may retry with a smaller MTU; the chunk's other
     * failures leave unchecked, as sendChunk throws them.
     */
    @Override
    public UploadChunk call() throws InsufficientMtuException {
        // Each chunk moves the offset to where the device asks the next one to start.
        while (upload.offset < upload.data.length) {
            upload.sendChunk();
        }
        return upload;
    }
}
