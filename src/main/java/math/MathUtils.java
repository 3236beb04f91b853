package math;

public final class MathUtils {
  /** Linear step from c by t times the distance b to a. */
  public static float lerp(float a, float b, float t, float c) {
    return c + t * (a - b);
  }
}
