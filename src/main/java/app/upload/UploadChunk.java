package app.upload;

import app.smp.SmpBleManager;
import cbor.CborSizes;
import io.runtime.mcumgr.BlockingResult;
import io.runtime.mcumgr.BlockingResultListener;
import io.runtime.mcumgr.McuMgrScheme;
import io.runtime.mcumgr.UploadManager;
import io.runtime.mcumgr.exception.McuMgrErrorException;
import io.runtime.mcumgr.exception.McuMgrException;
import io.runtime.mcumgr.managers.ImageManager;
import io.runtime.mcumgr.task.UploadTaskCallback;
import responses.DeviceResponse;
import responses.UploadResponse;
import status.ResponseCode;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Represents a chunk to be uploaded in an upload scheme
 */
public abstract class UploadChunk {
    /**
     * The data which will be uploaded
     */
    public final byte[] data;

    /**
     * The absolute offset of this chunk (in the {@link #data} buffer)
     */
    public int offset;

    /**
     * The callback which is notified when the upload fails
     */
    public final UploadTaskCallback callback;

    /**
     * Initializes the chunk
     *
     * @param data     the data to be uploaded
     * @param callback the callback of this upload
     * @see #data
     * @see #offset
     * @see #callback
     */
    public UploadChunk(byte[] data, UploadTaskCallback callback) {
        this.data = data;
        this.offset = 0;
        this.callback = callback;
    }

    /**
     * Sends the chunk at the current offset as a request, waits for the response and moves the offset
     *
     * @throws McuMgrErrorException if {@code rc} is something other than {@code 0} (OK)
     * @throws McuMgrException if something goes wrong with sending
     */
    @SuppressWarnings("BlockingMethodInNonBlockingContext")
    public final void sendChunk() {
        try {
            McuMgrScheme scheme = McuMgrScheme.BLE;
            int offset = this.offset;
            byte[] data = this.data;
            if (data == null) {
                throw new NullPointerException("Upload data cannot be null!");
            }
            // Every instance must be an ImageManager.ImageUpload; any other subclass fails here with
            // ClassCastException.
            ImageManager.ImageUpload chunk = (ImageManager.ImageUpload) this;
            UploadManager manager = chunk.manager;
            int image = chunk.image;
            int mtu = manager.uploadMtu;
            // Size of the request without its data, so that the chunk fits into the MTU
            int overhead;
            try {
                // The overhead comes from encoding the same fields with empty data, plus a 25-byte
                // margin. The fields added at offset 0 must match the payload built below.
                if (scheme.isCoap()) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("data", new byte[0]);
                    map.put("off", offset);
                    if (offset == 0) {
                        if (image > 0) {
                            map.put("image", image);
                        }
                        map.put("len", data.length);
                        // This three-byte placeholder matches the size of the truncated hash sent
                        // in the payload.
                        map.put("sha", new byte[3]);
                    }
                    map.put("_h", new byte[]{0, 0, 0, 0, 0, 0, 0, 0});
                    overhead = new ObjectMapper(CborSizes.factory).writeValueAsBytes(map).length + 25;
                } else {
                    // Example: overhead = 8 + uintSize(offset) + 4 + uintSize(len) + 7, plus 17 at offset 0 and
                    // 7 more with an image. At offset 0 with an image the fixed part is 43.
                    int lengthSize = CborSizes.uintSize(data.length) + 7;
                    int size = CborSizes.uintSize(offset) + 4 + lengthSize;
                    if (offset == 0) {
                        if (image > 0) {
                            size += 7;
                        }
                        size += 17;
                    }
                    overhead = 8 + size;
                }
            } catch (IOException e) {
                ImageManager.LOG.error("Error while calculating packet overhead", e);
                // With an overhead of -1 the chunk length becomes mtu + 1, still capped by the
                // remaining data.
                overhead = -1;
            }
            // Example: MTU 252, overhead 60, 1000 bytes at offset 900 gives min(192, 100) = 100. A
            // negative length throws at allocation; zero sends an empty chunk.
            int length = Math.min(mtu - overhead, data.length - offset);
            byte[] chunkData = new byte[length];
            System.arraycopy(data, offset, chunkData, 0, length);
            HashMap<String, Object> payload = new HashMap<>();
            payload.put("data", chunkData);
            payload.put("off", offset);
            if (offset == 0) {
                if (image > 0) {
                    payload.put("image", image);
                }
                payload.put("len", data.length);
                try {
                    // Only the first chunk carries image, total length and the first three bytes
                    // of the SHA-256 of all data. If SHA-256 is unavailable, sha is omitted.
                    payload.put("sha", Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(data), 3));
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // The first chunk waits 40 s for its response; later chunks wait 2.5 s.
            final long timeout = offset == 0 ? 40000L : 2500L;
            SmpBleManager transport = manager.transport;
            byte[] packet = UploadManager.buildPacket(scheme, 2, manager.group, 1, payload);
            Class responseType = UploadResponse.class;
            BlockingResult result = new BlockingResult<>();
            transport.sendRequest(packet, timeout, responseType, new BlockingResultListener(result));
            // Blocks the calling thread until the transport callback fills in the result.
            result.done.block();
            McuMgrException error = result.error;
            DeviceResponse response = result.response;
            if (error != null) {
                throw error;
            }
            if (response == null) {
                throw new IllegalStateException("Condition result must not be null.");
            }
            UploadResponse uploadResponse = (UploadResponse) response;
            if (uploadResponse.rc != 0) {
                throw new McuMgrErrorException(ResponseCode.fromRc(uploadResponse.rc));
            }
            // The next offset comes from the response, not offset + length, so a shorter accepted
            // write sends the rest again.
            this.offset = uploadResponse.off;
        } catch (Throwable thrown) {
            // Every failure, checked or not, leaves this method unwrapped with its original type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable without wrapping it, checked or not
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable passes through unchanged. The return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
