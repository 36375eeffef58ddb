/*
 * Wraps an Android SparseArray reference and hands the same instance back from getArray.
 */
package app.model3;

import android.util.SparseArray;

public class SparseArrayHolder {
    private SparseArray array;

    public SparseArrayHolder(SparseArray array) {
        this.array = array;
    }

    public SparseArray getArray() {
        return this.array;
    }
}
