package app.upload;

import G.U_2;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;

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
    public final A6.r_2 callback;

    /**
     * Initializes the chunk
     *
     * @param data     the data to be uploaded
     * @param callback the callback of this upload
     * @see #data
     * @see #offset
     * @see #callback
     */
    public UploadChunk(byte[] data, A6.r_2 callback) {
        this.data = data;
        this.offset = 0;
        this.callback = callback;
    }

    /**
     * Sends the chunk at the current offset as a request, waits for the response and moves the offset
     *
     * @throws r8.b_2 if {@code rc} is something other than {@code 0} (OK)
     * @throws r8.c_2 if something goes wrong with sending
     */
    @SuppressWarnings("BlockingMethodInNonBlockingContext")
    public final void sendChunk() {
        try {
            k8.d_2 scheme = k8.d_2.BLE;
            int offset = this.offset;
            byte[] data = this.data;
            if (data == null) {
                throw new NullPointerException("Upload data cannot be null!");
            }
            // Every instance must be a u8.c_2.b_2; any other subclass fails here with
            // ClassCastException.
            u8.c_2.b_2 chunk = (u8.c_2.b_2) this;
            k8.a_2 manager = chunk.this$0;
            int image = chunk.d;
            int mtu = manager.c;
            // Size of the request without its data, so that the chunk fits into the MTU
            int overhead;
            try {
                // The overhead comes from encoding the same fields with empty data, plus a 25-byte
                // margin. The fields added at offset 0 must match the payload built below.
                if (scheme.c()) {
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
                    CBORFactory factory = B8.a_2.a;
                    overhead = new ObjectMapper(B8.a_2.a).writeValueAsBytes(map).length + 25;
                } else {
                    // Example: overhead = 8 + b(offset) + 4 + b(len) + 7, plus 17 at offset 0 and
                    // 7 more with an image. At offset 0 with an image the fixed part is 43.
                    int lengthSize = B8.a_2.b(data.length) + 7;
                    int size = B8.a_2.b(offset) + 4 + lengthSize;
                    if (offset == 0) {
                        if (image > 0) {
                            size += 7;
                        }
                        size += 17;
                    }
                    overhead = 8 + size;
                }
            } catch (IOException e) {
                u8.c_2.g.d("Error while calculating packet overhead", e);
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
            l8.g_2 transport = manager.b;
            byte[] packet = k8.a_2.a(scheme, 2, manager.a, 1, payload);
            Class responseType = y8.b_2.class;
            o8.a_2 result = new o8.a_2<>();
            transport.d(packet, timeout, responseType, new H6.g_2(result));
            // Blocks the calling thread until the transport callback fills in the result.
            result.c.block();
            r8.c_2 error = result.b;
            v8.a_2 response = result.a;
            if (error != null) {
                throw error;
            }
            if (response == null) {
                throw new IllegalStateException("Condition result must not be null.");
            }
            y8.b_2 uploadResponse = (y8.b_2) response;
            if (uploadResponse.rc != 0) {
                throw new r8.b_2(U_2.a(uploadResponse.rc));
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
