package app.animation;

import android.view.animation.Interpolator;

/**
 * An interpolator that maps its input linearly between the evenly
 * spaced values of the given lookup table.  Inputs at or below 0
 * return 0 and inputs at or above 1 return 1.
 */
 abstract class LookupInterpolator implements Interpolator
{
    // The implied width of each interval.
    private final float step;

    // The actual data points.
    private final float[] values;

    // Builds the interpolator from a lookup table.
    protected LookupInterpolator(final float [] lookup)
    {
        this.values = lookup;
        // The table needs at least two values. For example, five values give a step of 0.25.
        this.step   = 1.0f / (lookup.length - 1);
    }

    @Override
    public float getInterpolation(final float input)
    {
        if (input >= 1.0f)
            return 1.0f;
        if (input <= 0.0f)
            return 0.0f;
        // Calculate the index into the array.
        final int   position  = Math.min((int)((values.length - 1) * input), values.length - 2);
        final float quantized = position * step;
        final float slope     = input - quantized;
        final float stepSize  = step;

        return values[position] + slope/stepSize*(values[position+1] - values[position]);
    }
}
