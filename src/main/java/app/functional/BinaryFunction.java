/*
 * Two-argument function on kotlin.Function whose invoke maps two inputs to R.
 */
package app.functional;

import kotlin.Function;

public interface BinaryFunction<T1, T2, R> extends Function<R> {

    R invoke(T1 p1, T2 p2);
}
