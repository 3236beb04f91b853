// kotlinx.coroutines.flow asStateFlow under the name the decompiled FirmwareStateHolder calls it by.
package C;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import no.nordicsemi.android.ble.error.GattError;

public final class E0_2 {
    private E0_2() {}

    /** The read-only view of the flow: it follows every value the flow is set to. */
    public static <T> StateFlow<T> i(MutableStateFlow<T> flow) {
        return FlowKt.asStateFlow(flow);
    }

    /** Nordic BLE's GattError.parse: the readable name of a GATT error status (as a failed request reports it). */
    public static String O(int status) {
        return GattError.parse(status);
    }
}
