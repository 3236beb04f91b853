package flow;

import androidx.compose.foundation.interaction.Interaction;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Emits by dropping the oldest value in the buffer if the value cannot be sent
 */
public final class DropOldestEmitter implements ChannelEmitter {
    /**
     * Buffers 16 values. With DROP_OLDEST, a full buffer discards its oldest value instead of
     * refusing the new one.
     */
    public final MutableSharedFlow channel = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    @Override
    public boolean offer(Interaction value) {
        return channel.tryEmit(value);
    }

    @Override
    public MutableSharedFlow getChannel() {
        return channel;
    }

    @Override
    public Object emit(Interaction value, Continuation continuation) {
        Object obj = channel.emit(value, continuation);
        // Any result other than suspension is replaced by Unit.
        if (obj == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return obj;
        }
        return Unit.INSTANCE;
    }
}
