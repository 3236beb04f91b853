/*
 * Four-argument function on kotlin.Function whose invoke maps four inputs to R.
 */
package app.functional;

import kotlin.Function;

public interface QuaternaryFunction<T1, T2, T3, T4, R> extends Function<R> {

    R invoke(T1 p1, T2 p2, T3 p3, T4 p4);
}
