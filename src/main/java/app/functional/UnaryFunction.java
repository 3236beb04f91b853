/*
 * One-argument function on kotlin.Function whose invoke maps one input to R.
 */
package app.functional;

import kotlin.Function;

public interface UnaryFunction<T1, R> extends Function<R> {

    R invoke(T1 p1);
}
