/*
 * Static integer helpers: the minimum or maximum of two values, clamping a value into a range, and
 * building ranges.
 */
package ranges;

abstract class RangesKt extends RangeBase {
    /**
     * On a tie it returns first; the long overload and both maxOf overloads do the same.
     */
    public static int minOf(int first, int second) {
        return first <= second ? first : second;
    }

    public static long minOf(long first, long second) {
        return first <= second ? first : second;
    }

    public static int maxOf(int first, int second) {
        return first >= second ? first : second;
    }

    public static long maxOf(long first, long second) {
        return first >= second ? first : second;
    }

    /**
     * coerceIn(15, 0, 10) gives 10 and coerceIn(-3, 0, 10) gives 0. A minimum above the maximum
     * throws IllegalArgumentException before the value is checked.
     */
    public static int coerceIn(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    public static IntProgression rangesDelegate(int firstValue, int lastValue) {
        return IntProgression.h.a(firstValue, lastValue, -1);
    }

    /**
     * The result excludes to: until(0, 3) builds IntRange(0, 2). A to equal to Integer.MIN_VALUE
     * is handled first, because to - 1 would overflow to Integer.MAX_VALUE.
     */
    public static IntRange until(int from, int to) {
        if (to <= Integer.MIN_VALUE) {
            return IntRange.i.a();
        }
        return new IntRange(from, to - 1);
    }
}
