// mcumgr's transfer call: sends the upload (a) chunk by chunk until the device has all of it.
package A8;

import java.util.concurrent.Callable;

import app.upload.UploadChunk;

public class e_2 implements Callable<UploadChunk> {
    public final UploadChunk a;

    public e_2(UploadChunk upload) {
        this.a = upload;
    }

    /**
     * Declares the MTU failure, which the caller may retry with a smaller MTU; the chunk's other
     * failures leave unchecked, as sendChunk throws them.
     */
    @Override
    public UploadChunk call() throws r8.a_2 {
        // Each chunk moves the offset to where the device asks the next one to start.
        while (a.offset < a.data.length) {
            a.sendChunk();
        }
        return a;
    }
}
