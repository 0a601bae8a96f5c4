package util.collections;

import com.decryptstringmanager.DecryptString;

import java.util.Iterator;

/**
 * Base for iterators over int values: implementations provide hasNext and nextInt,
 * and next returns the boxed value of nextInt.
 */
public abstract class IntIteratorBase implements Iterator {
    /**
     * Returns the int from nextInt, boxed to an Integer.
     */
    @Override
    public Object next() {
        return this.nextInt();
    }

    /**
     * Removal is never supported, so this always throws.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException(DecryptString.decryptString("7f3112e44e9a72a5d16303719f1401c63451d4b821186c272de12487bf87e31988860feb15507ebf821634dc0ee7b8d60097d3a02985a4a0a00e92f25dd0ee00"));
    }

    public abstract int nextInt();
}
