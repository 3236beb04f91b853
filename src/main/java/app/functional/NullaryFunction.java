/*
 * Zero-argument function on kotlin.Function whose invoke produces a value of R.
 */
package app.functional;

import kotlin.Function;

public interface NullaryFunction<R> extends Function<R> {

    R invoke();
}
