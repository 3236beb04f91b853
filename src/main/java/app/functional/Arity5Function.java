/*
 * Marker type for five-argument functions that extends kotlin.Function but declares no invoke
 * method.
 */
package app.functional;

import kotlin.Function;

public interface Arity5Function<T1, T2, T3, T4, T5, R> extends Function<R> {
}
