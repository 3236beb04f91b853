package app.functional;

import lambda.BaseFunction;

/**
 * One-argument form: invoke receives a T1 and returns an R.
 */
public interface UnaryFunction<T1, R> extends BaseFunction<R> {

    R invoke(T1 p1);
}
