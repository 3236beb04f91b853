package app.functional;

import lambda.BaseFunction;

/**
 * Three-argument form: invoke receives T1, T2 and T3 in order and returns an R.
 */
public interface TernaryFunction<T1, T2, T3, R> extends BaseFunction<R> {

    R invoke(T1 p1, T2 p2, T3 p3);
}
