package flow;

import d9.Z_2;
import d9.b0_2;

/**
 * Emits by dropping the oldest value in the buffer if the value cannot be sent
 */
public final class DropOldestEmitter implements ChannelEmitter {
    /**
     * Buffers 16 values. With DROP_OLDEST, a full buffer discards its oldest value instead of
     * refusing the new one.
     */
    public final Z_2 channel = b0_2.b(0, 16, c9.a_2.DROP_OLDEST, 1);

    @Override
    public boolean offer(B.j_2 value) {
        return channel.e(value);
    }

    @Override
    public Z_2 getChannel() {
        return channel;
    }

    @Override
    public Object emit(B.j_2 value, J8.c_2 continuation) {
        Object obj = channel.emit(value, continuation);
        // Any result other than suspension is replaced by D8.E_2.a.
        if (obj == I8.a_2.COROUTINE_SUSPENDED) {
            return obj;
        }
        return D8.E_2.a;
    }
}
