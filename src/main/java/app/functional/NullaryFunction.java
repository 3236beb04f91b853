package app.functional;

import lambda.BaseFunction;

/**
 * Zero-argument form: invoke takes nothing and returns an R.
 */
public interface NullaryFunction<R> extends BaseFunction<R> {

    R invoke();
}
