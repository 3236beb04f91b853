// kotlinx.coroutines.flow asStateFlow under the name the decompiled FirmwareStateHolder calls it by.
package C;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class E0_2 {
    private E0_2() {}

    /** The read-only view of the flow: it follows every value the flow is set to. */
    public static <T> StateFlow<T> i(MutableStateFlow<T> flow) {
        return FlowKt.asStateFlow(flow);
    }
}
