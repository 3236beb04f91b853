/*
 * Three-argument function on kotlin.Function whose invoke maps three inputs to R.
 */
package app.functional;

import kotlin.Function;

public interface TernaryFunction<T1, T2, T3, R> extends Function<R> {

    R invoke(T1 p1, T2 p2, T3 p3);
}
