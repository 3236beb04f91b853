package app.animation;

import math.MathUtils;

import android.view.animation.Interpolator;

public abstract class FloatArrayInterpolator implements Interpolator {
  public final float[] values;
  public final float step;

  public FloatArrayInterpolator(float[] values) {
    this.values = values;
    this.step = 1f / (values.length - 1);
  }

  @Override
  public final float getInterpolation(final float input) {
    if (input >= 1f) {
      return 1f;
    } else if (input <= 0f) {
      return 0f;
    }

    // Calculate index - We use min with length - 2 to avoid IndexOutOfBoundsException when
    // we lerp between an item in the array and the next item
    int position = Math.min((int) (input * (values.length - 1)), values.length - 2);

    // Calculate how much of the 'input' value is within the current interval
    float currentStep = (position * step);
    float interval = input - currentStep;

    // Now lerp between the current one and the one after
    // The t-value we use for lerp is interval / step
    return MathUtils.lerp(values[position + 1], values[position], interval / step, values[position]);
  }
}
