// Stand-in for the page-turner remote while it takes a firmware update: it advertises its DFU service
// and runs an SMP server (image state, upload, confirm, reset) that checks the MCUboot image it gets.
package stubs.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.cbor.CBORFactory;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class RemoteDevice extends BlePeripheral {
    public static final UUID DFU_SERVICE = UUID.fromString("00001523-0000-1000-8000-00805f9b34fb");
    public static final UUID SMP_SERVICE = UUID.fromString("8D53DC1D-1DB7-4CD3-868B-8A527460AA84");
    public static final UUID SMP_CHARACTERISTIC = UUID.fromString("DA2E7828-FBCE-4E01-AE9E-261174997C48");
    private static final ObjectMapper CBOR = new ObjectMapper(new CBORFactory());

    /** What the remote got: the uploaded bytes, the checked image's hash, confirm and reset. */
    public final ByteArrayOutputStream received = new ByteArrayOutputStream();
    public byte[] newImageHash;
    /** The image hash the upload's first chunk named ("sha"). */
    public byte[] sha;
    public boolean confirmed, reset;
    private final byte[] runningHash = new byte[32];
    private final ByteArrayOutputStream packet = new ByteArrayOutputStream();
    private int expected;

    public RemoteDevice(Context context) {
        super(context, "C0:FF:EE:00:15:23", DFU_SERVICE);
        service(SMP_SERVICE, SMP_CHARACTERISTIC);
    }

    /** An MCUboot image of this body: header with magic, body, then a TLV with its SHA-256. */
    public static byte[] image(byte[] body) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(32 + body.length + 4 + 4 + 32).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0x96f3b83d).putInt(0).putShort((short) 32).putShort((short) 0).putInt(body.length);
        b.position(32);
        b.put(body);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(Arrays.copyOf(b.array(), 32 + body.length));
        b.putShort((short) 0x6907).putShort((short) (4 + 4 + 32)).putShort((short) 0x10).putShort((short) 32).put(hash);
        return b.array();
    }

    /** The SHA-256 of a valid MCUboot image, or null. */
    static byte[] check(byte[] img) throws Exception {
        if (img.length < 32) return null;
        ByteBuffer b = ByteBuffer.wrap(img).order(ByteOrder.LITTLE_ENDIAN);
        int hdr = b.getShort(8) & 0xFFFF, size = b.getInt(12), tlv = hdr + size;
        if (b.getInt(0) != 0x96f3b83d || tlv + 4 + 4 + 32 > img.length || (b.getShort(tlv) & 0xFFFF) != 0x6907) return null;
        if (b.getShort(tlv + 4) != 0x10 || b.getShort(tlv + 6) != 32) return null;
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(Arrays.copyOf(img, tlv));
        return Arrays.equals(hash, Arrays.copyOfRange(img, tlv + 8, tlv + 40)) ? hash : null;
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        // SMP packets may come split over several writes: gather one whole packet first
        packet.write(value, 0, value.length);
        byte[] p = packet.toByteArray();
        if (p.length < 8 || p.length < 8 + (((p[2] & 0xFF) << 8) | (p[3] & 0xFF))) return;
        packet.reset();
        try {
            Map<String, Object> rsp = answer(p[0], ((p[4] & 0xFF) << 8) | (p[5] & 0xFF), p[7],
                    p.length > 8 ? CBOR.readValue(Arrays.copyOfRange(p, 8, p.length), Map.class) : Map.of());
            byte[] body = CBOR.writeValueAsBytes(rsp);
            byte[] out = new byte[8 + body.length];
            System.arraycopy(p, 0, out, 0, 8);
            out[0] = (byte) (p[0] + 1);
            out[2] = (byte) (body.length >> 8);
            out[3] = (byte) body.length;
            System.arraycopy(body, 0, out, 8, body.length);
            notifyApp(characteristic, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> answer(int op, int group, int id, Map<?, ?> req) throws Exception {
        Map<String, Object> rsp = new LinkedHashMap<>();
        rsp.put("rc", 0);
        if (group == 0 && id == 6) {
            // Fixed buffer parameters, not read from any device configuration.
            rsp.put("buf_size", 1024);
            rsp.put("buf_count", 4);
        } else if (group == 0 && id == 5) {
            // Reset only sets this flag: the remote keeps the connection and does not boot the
            // uploaded image, unlike a real reset.
            reset = true;
        } else if (group == 1 && id == 0) {
            if (op == 2) {
                // Any request whose hash matches the uploaded image confirms it; the request's
                // confirm field is ignored, so marking an image for a test boot only is not
                // modelled.
                if (newImageHash == null || !Arrays.equals(newImageHash, (byte[]) req.get("hash"))) rsp.put("rc", 3);
                else confirmed = true;
            }
            List<Map<String, Object>> slots = new ArrayList<>();
            slots.add(Map.of("slot", 0, "version", "1.0.0", "hash", runningHash, "active", true, "confirmed", true, "bootable", true));
            // Slot entries are fixed: slot 1 always reports version 1.1.0 instead of the version
            // in the uploaded image's header.
            if (newImageHash != null) slots.add(Map.of("slot", 1, "version", "1.1.0", "hash", newImageHash, "confirmed", confirmed, "bootable", true));
            rsp.put("images", slots);
        } else if (group == 1 && id == 1) {
            int off = ((Number) req.get("off")).intValue();
            if (off == 0) {
                received.reset();
                newImageHash = null;
                confirmed = false;
                expected = ((Number) req.get("len")).intValue();
                sha = (byte[]) req.get("sha");
            }
            if (off == received.size()) {
                byte[] data = (byte[]) req.get("data");
                received.write(data, 0, data.length);
            }
            if (received.size() == expected) {
                newImageHash = check(received.toByteArray());
                if (newImageHash == null) rsp.put("rc", 3);
            }
            rsp.put("off", received.size());
        } else {
            rsp.put("rc", 8);
        }
        return rsp;
    }
}
