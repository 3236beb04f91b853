package V;

import androidx.compose.runtime.MutableState;

/** Compose runtime's MutableState, as a type the Java callers can name. */
public interface m0_2<T> extends MutableState<T> {
}
