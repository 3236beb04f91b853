/*
 * Marker type for nine-argument functions that extends kotlin.Function but declares no invoke
 * method.
 */
package app.functional;

import kotlin.Function;

public interface Arity9Function<T1, T2, T3, T4, T5, T6, T7, T8, T9, R> extends Function<R> {
}
