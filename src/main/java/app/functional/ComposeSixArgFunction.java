package app.functional;

import graphics.ColorValue;
import lambda.BaseFunction;
import runtime.ComposeContext;

/**
 * render uses fixed parameter types. T1 to T6 and R do not appear in its signature.
 */
public interface ComposeSixArgFunction<T1, T2, T3, T4, T5, T6, R> extends BaseFunction<R> {

    Object render(
        Float interval,
        ColorValue background,
        ColorValue primary,
        Float numberWidth,
        ComposeContext shadow,
        Integer secondDigits);
}
