/*
 * Static membership tests for int and object arrays, each scanning linearly and returning at the
 * first match. A null array matches nothing.
 */
package app.util3;

import com.google.android.gms.common.internal.Objects;

public abstract class ArrayUtils {
    /**
     * Compares with == and returns false for a null or empty array.
     */
    public static boolean contains(int[] arr, int element) {
        if (arr != null) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == element) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null array counts as empty. Matching goes through Objects.equal.
     */
    public static boolean contains(Object[] arr, Object element) {
        int len = (arr != null) ? arr.length : 0;
        for (int i = 0; i < len; i++) {
            if (Objects.equal(arr[i], element)) {
                return true;
            }
        }
        return false;
    }
}
