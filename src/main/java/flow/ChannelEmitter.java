package flow;

import androidx.compose.foundation.interaction.Interaction;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * A helper interface for emitting values to flows (Doesn't do anything by itself)
 */
public interface ChannelEmitter {
    /**
     * Attempts to send a value to the {@link #getChannel() channel}
     *
     * @param value the value to be sent
     * @return {@code true} if the value was added to the the channel, {@code false} otherwise
     * @see MutableSharedFlow#tryEmit
     */
    boolean offer(Interaction value);

    /**
     * @return the channel handled by this emitter
     */
    MutableSharedFlow getChannel();

    /**
     * Sends a value to the channel
     *
     * @param value the value to be sent
     * @see MutableSharedFlow#tryEmitmit
     */
    Object emit(Interaction value, Continuation continuation);
}
