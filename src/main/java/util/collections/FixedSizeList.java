package util.collections;

import java.util.AbstractList;

/**
 * Base for lists that report their size through {@link #length()} and
 * handle removal by index through {@link #elementAt(int)}.
 */
public abstract class FixedSizeList<E> extends AbstractList<E> {

    protected FixedSizeList() {
    }

    /**
     * Returns the number of elements in the collection.
     */
    @Override
    public final int size() {
        // Always equals length(), and subclasses cannot override it.
        return this.length();
    }

    public abstract int length();

    public abstract E elementAt(final int index);

    /** Delegates to {@link #elementAt(int)}. */
    @Override
    public final E remove(final int index) {
        return this.elementAt(index);
    }
}
