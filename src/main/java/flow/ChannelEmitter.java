package flow;

import d9.Z_2;

/**
 * A helper interface for emitting values to flows (Doesn't do anything by itself)
 */
public interface ChannelEmitter {
    /**
     * Attempts to send a value to the {@link #getChannel() channel}
     *
     * @param value the value to be sent
     * @return {@code true} if the value was added to the the channel, {@code false} otherwise
     * @see Z_2#e
     */
    boolean offer(B.j_2 value);

    /**
     * @return the channel handled by this emitter
     */
    Z_2 getChannel();

    /**
     * Sends a value to the channel
     *
     * @param value the value to be sent
     * @see Z_2#emit
     */
    Object emit(B.j_2 value, J8.c_2 continuation);
}
