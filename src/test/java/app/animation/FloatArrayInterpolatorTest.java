/*
 * Checks that FloatArrayInterpolator reads a table linearly. With entries 0, 0.2 and 1 spread
 * evenly over 0 to 1, input 0.25 lies halfway between 0 and 0.2, giving 0.1. Input 0.75 gives 0.6,
 * and 1.5 gives exactly the last entry.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FloatArrayInterpolatorTest {
    @Test
    public void interpolatesBetweenTableEntries() {
        FloatArrayInterpolator interpolator = new FloatArrayInterpolator(new float[] {0f, 0.2f, 1f}) { };
        assertEquals(0.1f, interpolator.getInterpolation(0.25f), 1e-6f);
        assertEquals(0.6f, interpolator.getInterpolation(0.75f), 1e-6f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }
}
