// Stand-in for the reading glasses over Bluetooth LE: it advertises the sensor service, holds the
// Improv Wi-Fi service and the vendor text characteristic, and answers the app's Improv RPCs (Wi-Fi
// scan with the networks it holds; credentials accepted or refused by the network's password) and
// text commands (blink-led, auth/pair, device-serial, page-turner battery and build, firmware
// version, unpairing and freeing the remote, remote keys, the backend token).
package stubs.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GlassesDevice extends BlePeripheral {
    public static final UUID SENSOR_SERVICE = UUID.fromString("db65598c-04b1-469f-833f-517f285db256");
    public static final UUID PAIRING = UUID.fromString("db65598c-04b1-469f-833f-c0497d1fac56");
    public static final UUID IMPROV_SERVICE = UUID.fromString("00467768-6228-2272-4663-277478268000");
    public static final UUID CURRENT_STATE = UUID.fromString("00467768-6228-2272-4663-277478268001");
    public static final UUID ERROR_STATE = UUID.fromString("00467768-6228-2272-4663-277478268002");
    public static final UUID RPC_COMMAND = UUID.fromString("00467768-6228-2272-4663-277478268003");
    public static final UUID RPC_RESULT = UUID.fromString("00467768-6228-2272-4663-277478268004");
    public static final UUID CAPABILITIES = UUID.fromString("00467768-6228-2272-4663-277478268005");

    /** Networks the glasses see: SSID to password ("" for an open network). */
    public final Map<String, String> networks = new LinkedHashMap<>();
    /** Answers to the text commands "key": "key=value". */
    public final Map<String, String> answers = new LinkedHashMap<>();
    /** Every text command the app wrote, and the network joined. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());
    public String joined;
    private final BluetoothGattCharacteristic current, error, result, pairing;

    public GlassesDevice(Context context) {
        super(context, "5E:45:50:00:00:01", SENSOR_SERVICE);
        pairing = service(SENSOR_SERVICE, PAIRING).getCharacteristic(PAIRING);
        android.bluetooth.BluetoothGattService improv = service(IMPROV_SERVICE, CURRENT_STATE, ERROR_STATE, RPC_COMMAND, RPC_RESULT, CAPABILITIES);
        current = improv.getCharacteristic(CURRENT_STATE);
        error = improv.getCharacteristic(ERROR_STATE);
        result = improv.getCharacteristic(RPC_RESULT);
        current.setValue(new byte[]{0x02});
        error.setValue(new byte[]{0x00});
        improv.getCharacteristic(CAPABILITIES).setValue(new byte[]{0x01});
        networks.put("Home", "secret123");
        networks.put("Cafe", "");
        answers.put("device-serial", "SN-0042");
        answers.put("page-turner-battery", "87");
        answers.put("page-turner-build", "DFU-1.2.0");
        answers.put("firmware-version", "1.3.0");
        answers.put("unpair-page-turner", "1");
    }

    @Override
    protected void onWrite(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (characteristic.getUuid().equals(PAIRING)) {
            String text = new String(value, StandardCharsets.UTF_8);
            commands.add(text);
            String key = text.split("=", 2)[0];
            // the answer goes out on its own copy: the app's next command may already be filling the shared one
            BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(PAIRING, pairing.getProperties(), pairing.getPermissions());
            if (answers.containsKey(key)) notifyApp(reply, (key + "=" + answers.get(key)).getBytes(StandardCharsets.UTF_8));
        } else if (characteristic.getUuid().equals(RPC_COMMAND) && value.length >= 3) {
            if (value[0] == 0x04) {
                for (Map.Entry<String, String> n : networks.entrySet()) {
                    notifyApp(result, rpc(0x04, n.getKey(), "-60", n.getValue().isEmpty() ? "NO" : "YES"));
                }
            } else if (value[0] == 0x01) {
                int n = value[2];
                String ssid = new String(value, 3, n, StandardCharsets.UTF_8);
                String password = new String(value, 4 + n, value[3 + n], StandardCharsets.UTF_8);
                notifyApp(current, new byte[]{0x03});
                if (password.equals(networks.get(ssid))) {
                    joined = ssid;
                    notifyApp(current, new byte[]{0x04});
                    notifyApp(result, rpc(0x01, "http://glasses.local/"));
                } else {
                    notifyApp(error, new byte[]{0x03});
                    notifyApp(current, new byte[]{0x02});
                }
            }
        }
    }

    /** An Improv RPC result: command, length, length-prefixed strings, checksum. */
    static byte[] rpc(int command, String... strings) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (String s : strings) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            data.write(b.length);
            data.write(b, 0, b.length);
        }
        byte[] d = data.toByteArray();
        byte[] out = new byte[d.length + 3];
        out[0] = (byte) command;
        out[1] = (byte) d.length;
        System.arraycopy(d, 0, out, 2, d.length);
        int sum = 0;
        for (int i = 0; i < out.length - 1; i++) sum += out[i];
        out[out.length - 1] = (byte) sum;
        return out;
    }
}
