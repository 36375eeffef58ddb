/*
 * Walks integers from first toward last in steps of step, as an IntIterator, and stops after it
 * has returned last itself.
 */
package ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntProgressionIterator extends IntIterator {
    private final int step;
    private boolean hasNext;
    private final int end;
    private int next;

    /**
     * last must be first plus a whole number of steps, because nextInt stops only when the value
     * equals end. An empty range, such as first 5, last 1 and step 1, starts with hasNext false
     * and next set to end.
     */
    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        boolean notEmpty = step > 0 ? first <= last : first >= last;
        this.hasNext = notEmpty;
        this.next = !this.hasNext ? this.end : first;
    }

    @Override
    public boolean hasNext() {
        return this.hasNext;
    }

    /**
     * For first 1, last 5 and step 2 it returns 1, 3 and 5, and on 5 hasNext turns false. A
     * further call finds the value equal to end with hasNext false and throws
     * NoSuchElementException.
     */
    @Override
    public int nextInt() {
        int value = this.next;
        if (value == this.end) {
            if (!this.hasNext) {
                throw new NoSuchElementException();
            }
            this.hasNext = false;
        } else {
            this.next = value + this.step;
        }
        return value;
    }
}
